/*
 * Shows a horizontal strip of radio cards, a pull-to-refresh list of recommended audio and a small
 * player bar driven by events on the default EventBus. The fragment registers on the bus in
 * onCreateView and unregisters in onDestroyView, so PlayItemInfo events reach getPlayItem only
 * while a view exists. initView wires both RecyclerViews, starts both requests through
 * RadioService and builds the rotation animator. The control button posts "MIC_START" or
 * "MIC_PAUSE" strings. Each received PlayItemInfo then sets the button's icon and tag, the
 * progress text and whether the cover spins.
 */
package com.norlavo.en.leting.fragment.radio

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.norlavo.en.leting.R
import com.norlavo.en.leting.adapter.AudioListAdapter
import com.norlavo.en.leting.adapter.HomeItemAdapter
import com.norlavo.en.leting.event.PlayItemInfo
import com.norlavo.en.leting.fragment.BaseFragment
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.radio.AudioPlayInfo
import com.norlavo.en.leting.net.entity.radio.RadioItemInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.norlavo.en.leting.util.Ts
import com.norlavo.en.leting.widget.CircleImageView
import com.norlavo.en.leting.widget.ProgressLoadView
import com.norlavo.en.leting.widget.helper.CardScaleHelper
import com.norlavo.en.leting.widget.helper.UIHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    private var radioService: RadioService? = null
    /**
     * Backs the horizontal card list; its data also supplies the title shown in R.id.name.
     */
    private var adapter: HomeItemAdapter? = null
    /**
     * Backs the recommend list; on "MIC_STOP" it is asked to advance with playNext.
     */
    private var reAdapter: AudioListAdapter? = null

    /**
     * Width of recommend_rcv, read once after the first layout pass.
     */
    private var rcvWd: Int = 0
    /**
     * Last visible card position seen by the scroll listener; it starts at 0 to match the first
     * card's title set in getItems.
     */
    private var nowPos = 0
    private var playAnim: ObjectAnimator? = null
    /**
     * Latest PlayItemInfo received from the bus.
     */
    private var itemInfo: PlayItemInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each register here is paired with the unregister in onDestroyView, so a recreated view
        // registers again without a duplicate registration.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        radioService = RadioService()

        adapter = HomeItemAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.rcv).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv).adapter = adapter
        // Keeps up to five off-screen cards bound, so scrolling back does not rebind them.
        requireView().findViewById<RecyclerView>(R.id.rcv).setItemViewCacheSize(5)
        getItems()

        requireView().findViewById<RecyclerView>(R.id.rcv).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The title follows the last visible card. For example, settling on card 2
                    // sets nowPos to 2 and shows item 2's title.
                    val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (findLastVisibleItemPosition != nowPos) {
                        nowPos = findLastVisibleItemPosition
                        // get throws for a position outside the data, such as -1 when no card is
                        // visible; the exception is swallowed and the old title stays.
                        try {
                            requireView().findViewById<TextView>(R.id.name).text =
                                adapter?.data?.get(findLastVisibleItemPosition)?.title
                        } catch (e: Exception) {
                        }
                    }

                }
            }
        )

        UIHelper.addDefaultRecyclerDecoration(context!!, requireView().findViewById(R.id.recommend_rcv))
        requireView().findViewById<RecyclerView>(R.id.recommend_rcv).layoutManager = LinearLayoutManager(context)
        reAdapter = AudioListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recommend_rcv).adapter = reAdapter

        // Pulling to refresh reloads only the recommend list, not the cards.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getRecommend()
                }
            })
        getRecommend()

        // Rotates from 0 to 360 degrees in 5000 ms at constant speed and restarts forever, so the
        // cover turns once every five seconds without a visible jump.
        playAnim = ObjectAnimator.ofFloat(requireView().findViewById<CircleImageView>(R.id.play_iv), "rotation", 0.0f, 360.0f)
        playAnim?.repeatCount = ValueAnimator.INFINITE;
        playAnim?.repeatMode = ValueAnimator.RESTART
        playAnim?.interpolator = LinearInterpolator()
        playAnim?.duration = (5 * 1000).toLong()

        // Toggles playback; the tag holds the last play action received
        requireView().findViewById<ImageView>(R.id.control).setOnClickListener {
            // Before any PlayItemInfo arrives the tag is null, so the first click posts
            // "MIC_START".
            if (it.tag?.toString() == "MIC_START") {
                EventBus.getDefault().post("MIC_PAUSE")
            } else {
                EventBus.getDefault().post("MIC_START")
            }
        }

        // Posting defers the read until after layout, when the view has a real width instead of 0.
        requireView().findViewById<RecyclerView>(R.id.rcv).post {
            rcvWd = requireView().findViewById<RecyclerView>(R.id.recommend_rcv).width
        }

    }

    /**
     * The response is serialised back to JSON and its "datas" field is parsed as a list of
     * RadioItemInfo.
     */
    private fun getItems() {
        radioService?.getItems(object : BaseCallBack() {
            override fun success(obj: Any?) {
                // An answer that arrives after the view is gone is dropped; a new view asks again.
                if (view == null) return
                val data = JSON.parseArray(
                    JSON.parseObject(JSON.toJSONString(obj)).getString("datas"),
                    RadioItemInfo::class.java
                )

                adapter?.setNewData(data)

                // Card scaling is attached only once the cards have data; the loading panel is
                // then hidden and the title shows the first card, or null for an empty list.
                val cardScaleHelper = CardScaleHelper()
                cardScaleHelper.attachToRecyclerView(requireView().findViewById(R.id.rcv))
                requireView().findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.name).text = data?.firstOrNull()?.title
            }

            // On failure the loading panel stays visible; onStart retries while the list is still
            // empty.
            override fun error(code: Int, msg: String) {
                Ts.showShort(msg)
            }

        })
    }

    /**
     * Parses "datas" as AudioPlayInfo. Both outcomes call finishRefresh, so the pull-to-refresh
     * spinner stops either way.
     */
    private fun getRecommend() {
        radioService?.getRecommend(object : BaseCallBack() {
            override fun success(obj: Any?) {
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh();
                val data = JSON.parseArray(
                    JSON.parseObject(JSON.toJSONString(obj)).getString("datas"),
                    AudioPlayInfo::class.java
                )
                reAdapter?.setNewData(data)
                reAdapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh();
                Ts.showShort(msg)
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Retries the card request, for example after an earlier failure, each time the fragment
        // becomes visible with no cards.
        if (adapter?.data.isNullOrEmpty()) {
            getItems()
        }
    }

    /**
     * MAIN delivery means the views can be touched even when the event was posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPlayItem(itemInfo: PlayItemInfo) {
        this.itemInfo = itemInfo

        ImageLoadUtil.load(context!!, itemInfo.cover, requireView().findViewById<CircleImageView>(R.id.play_iv))

        requireView().findViewById<ImageView>(R.id.control).tag = itemInfo.action

        if (itemInfo.action == "MIC_START") {
            requireView().findViewById<ImageView>(R.id.control).setImageResource(R.drawable.mic_pause)
        } else {
            requireView().findViewById<ImageView>(R.id.control).setImageResource(R.drawable.mic_play)
        }

        // Progress is a percentage; now=90 and count=360 give 90*100/360 = 25. The count > 0 check
        // avoids dividing by zero.
        if (itemInfo.count > 0) {
            requireView().findViewById<ProgressLoadView>(R.id.play_progress)
                .setProgress((itemInfo.now * 100 / itemInfo.count).toInt())
        } else {
            requireView().findViewById<ProgressLoadView>(R.id.play_progress).setProgress(0)
        }

        // Minutes and seconds are not zero-padded; now=65 and count=360 give "1 : 5 / 6 : 0".
        val time = "${itemInfo.now / 60} : ${itemInfo.now % 60} / ${itemInfo.count / 60} : ${itemInfo.count % 60}"
        requireView().findViewById<TextView>(R.id.play_title).text = "${itemInfo.title} ${itemInfo.name}"
        requireView().findViewById<TextView>(R.id.play_time).text = time

        // Starts only when the animator is not already running, so repeated "MIC_START" events do
        // not restart the spin from 0. Pause ends the animation at 360 degrees, which looks the
        // same as 0. "MIC_STOP" also moves the recommend list to its next item.
        if (itemInfo.action == "MIC_START" && (playAnim == null || !playAnim!!.isRunning)) {
            playAnim?.start()
        } else if (itemInfo.action == "MIC_PAUSE" && (playAnim != null && playAnim!!.isRunning)) {
            playAnim?.end()
        } else if (itemInfo.action == "MIC_STOP") {
            playAnim?.end()
            reAdapter?.playNext()
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the infinite animator so it does not keep running against the destroyed
        // view.
        playAnim?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
