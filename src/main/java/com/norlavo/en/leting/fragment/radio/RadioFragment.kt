/*
 * Shows the radio screen: a fixed two-row grid of categories, a row of chips for further
 * categories loaded from the server, and a list of hot items. initView builds the adapters and the
 * service, then starts a pull-to-refresh whose listener fires getItems and getHot together.
 * getItems hands its parsed list to setMore, which rebuilds the chips, and getHot fills the list
 * adapter. Both answers arrive through callbacks, so the views they touch may be gone by the time
 * they run.
 */
package com.norlavo.en.leting.fragment.radio

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.chip.Chip
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.TypeAudioListActivity
import com.norlavo.en.leting.adapter.RadioListAdapter
import com.norlavo.en.leting.adapter.RadioTypeAdapter
import com.norlavo.en.leting.fragment.BaseFragment
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.radio.RadioItemInfo
import com.norlavo.en.leting.net.entity.radio.RadioPlayInfo
import com.norlavo.en.leting.net.entity.radio.RadioTypeInfo
import com.norlavo.en.leting.util.Ts
import com.norlavo.en.leting.widget.helper.UIHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_radio.*

class RadioFragment : BaseFragment() {

    // Created in initView before the first refresh; until then the safe calls in getItems and
    // getHot do nothing.
    private var radioService: RadioService? = null


    // Kept as a field so the getHot callback can replace its data on every refresh.
    private var hotAdapter: RadioListAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_radio, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run after inflation, because the synthetic references such as rcv and
        // refresh look up views inside the created view.
        initView()
    }


    private fun initView() {
        radioService = RadioService()
        // Two spans with horizontal orientation give two rows scrolling sideways, so the eight
        // categories below form four columns.
        val manager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        rcv.layoutManager = manager
        val adapter = RadioTypeAdapter()
        rcv.adapter = adapter
        // Keeps up to five off-screen category cells ready instead of rebinding them while
        // scrolling.
        rcv.setItemViewCacheSize(5)
        // Each entry holds a label, an icon and the code string for its category; this list is
        // fixed and never fetched.
        adapter.setNewData(
            arrayListOf(
                RadioTypeInfo("汇总", R.drawable.radio_ic_all, "comprehensive"),
                RadioTypeInfo("音乐快递", R.drawable.radio_ic_mic, "Blues"),
                RadioTypeInfo("新闻速报", R.drawable.radio_ic_news, "news"),
                RadioTypeInfo("体育播报", R.drawable.radio_ic_sport, "sport"),
                RadioTypeInfo("影视之声", R.drawable.radio_ic_ys, "Bollywood"),
                RadioTypeInfo("演讲", R.drawable.radio_ic_yj, "Talk"),
                RadioTypeInfo("科技", R.drawable.radio_ic_kj, "Electronic"),
                RadioTypeInfo("其他", R.drawable.radio_ic_other, "other")
            )
        )
        // Throws if the fragment is detached, but this runs from onViewCreated while it is
        // attached.
        val ctx = context!!
        UIHelper.addDefaultRecyclerDecoration(ctx, hot_rcv)
        hot_rcv.layoutManager = LinearLayoutManager(ctx)
        hotAdapter = RadioListAdapter()
        hot_rcv.adapter = hotAdapter

        // Each refresh fires both requests at once, with no order between their answers.
        refresh.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getItems()
                getHot()
            }
        })
        // Starts the first load as soon as the view is built, showing the refresh indicator.
        refresh.autoRefresh()
    }

    // Fetches the extra category list; success closes the refresh indicator and passes the items
    // to setMore, failure closes it and shows the message.
    private fun getItems() {
        radioService?.getMoreTypes(object : BaseCallBack() {
            override fun success(obj: Any?) {
                // An answer that arrives after the view is gone is dropped; a new view asks again.
                if (view == null) return
                refresh.finishRefresh()
                // The callback hands over an untyped object, so it is turned back into JSON text
                // and its datas field is parsed as RadioItemInfo records; a datas array of two
                // entries yields two chips.
                val radioItemInfoList = JSON.parseArray(
                    JSON.parseObject(JSON.toJSONString(obj)).getString("datas"),
                    RadioItemInfo::class.java
                )
                setMore(radioItemInfoList)
            }

            override fun error(code: Int, msg: String) {
                if (view == null) return
                refresh.finishRefresh()
                Ts.showShort(msg)
            }
        })
    }

    // Replaces the hot list with the fetched data and then marks loading as ended, so the adapter
    // asks for no further page.
    fun getHot() {
        radioService?.getHot(object : BaseCallBack() {
            override fun success(obj: Any?) {
                val radioPlayInfoList = JSON.parseArray(
                    JSON.parseObject(JSON.toJSONString(obj)).getString("datas"),
                    RadioPlayInfo::class.java
                )
                hotAdapter?.setNewData(radioPlayInfoList)
                hotAdapter?.loadMoreEnd()
            }

            override fun error(code: Int, msg: String) {
                // Same detached-view guard as in getItems before touching refresh.
                if (view == null) return
                refresh.finishRefresh()
                Ts.showShort(msg)
            }

        })
    }


    // The chip is inflated with no parent, which this lint check would otherwise flag.
    @SuppressLint("InflateParams")
    fun setMore(data: List<RadioItemInfo>) {
        flow.removeAllViewsInLayout()
        data.forEachIndexed { index, item ->
            val chip = LayoutInflater.from(context)
                .inflate(R.layout.main_home_tab_chip, null) as Chip
            chip.text = item.title
            // The tag records the position in data, while the click handler uses the captured item
            // itself.
            chip.tag = index
            chip.textSize = 18f
            // Passes the item's code, not its title, as the extra called name.
            chip.setOnClickListener {
                startActivity(
                    Intent(context, TypeAudioListActivity::class.java)
                        .putExtra(
                            "name",
                            item.code
                        )
                )
            }
            flow.addView(chip)
        }
    }


}
