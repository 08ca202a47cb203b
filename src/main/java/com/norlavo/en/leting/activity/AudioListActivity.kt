/*
 * Lists audio items and shows a mini player bar that mirrors playback state arriving over
 * EventBus. initView reads the intent extras, builds the RecyclerView with a cover header, and
 * wires pull-to-refresh and load-more so that both go through getList. getList either loads one
 * detail list for a positive id or pages through a list keyed by code, using nowPage as shared
 * paging state. getPlayItem receives PlayItemInfo events on the main thread and stores the current
 * action in the control button's tag; the button's click handler reads that tag to post the
 * opposite command. The activity is registered on the bus in onCreate and unregistered in
 * onDestroy.
 */
package com.norlavo.en.leting.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity
import com.norlavo.en.leting.adapter.AudioListAdapter
import com.norlavo.en.leting.event.PlayItemInfo
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.radio.AudioPlayInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.norlavo.en.leting.widget.helper.UIHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.base_audio_list_play_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioListActivity : BaseTitleActivity() {
    /**
     * Read with a default of 0, so a missing extra sends getList down the paged branch.
     */
    private var id:Long=0
    private var code:String?=null
    /**
     * Index of the next page to request; it is reset to 0 on refresh and incremented after each
     * successful page.
     */
    private var nowPage=0
    private var adapter:AudioListAdapter?=null
    private var radioService:RadioService?=null
    private var itemInfo:PlayItemInfo?=null
    private var playAnim:ObjectAnimator?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.base_audio_list_play_layout)
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        id = intent.getLongExtra("id",0)
        code = intent.getStringExtra("code")
        val pic = intent.getStringExtra("pic")
        val title = intent.getStringExtra("title")
        setTitleText(title)
        UIHelper.addDefaultRecyclerDecoration(this, rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        adapter=AudioListAdapter()
        rcv.adapter=adapter
        val view=LayoutInflater.from(this).inflate(R.layout.top_header_lyt,null)
        val cover=view.findViewById<ImageView>(R.id.cover)
        adapter?.addHeaderView(view)
        ImageLoadUtil.load(this,pic?:"",cover)
        radioService= RadioService()
        // Refreshing restarts from page 0, so the next success replaces the data instead of
        // appending to it.
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                nowPage = 0
                getList()
            }
        })
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                this@AudioListActivity.getList()
            }
        }, rcv)
        adapter?.disableLoadMoreIfNotFullPage()
        // Triggers onRefresh, which performs the first load.
        refresh.autoRefresh()
        // One full turn every 5000 ms at constant speed, repeating until ended or cancelled.
        playAnim= ObjectAnimator.ofFloat(play_iv,"rotation",0f, 360f)
        playAnim?.repeatCount = ObjectAnimator.INFINITE
        playAnim?.repeatMode = ObjectAnimator.RESTART
        playAnim?.interpolator  = LinearInterpolator()
        playAnim?.duration=5000
        control.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The tag holds the last action set by getPlayItem, so a click while playing posts
                // MIC_PAUSE, and any other state posts MIC_START.
                if(v.getTag().toString() == "MIC_START"){
                    EventBus.getDefault().post("MIC_PAUSE")
                }else{
                    EventBus.getDefault().post("MIC_START")
                }
            }
        })
    }


    private fun getList(){
        // A detail list is loaded in one request, so this branch always calls loadMoreEnd, on
        // success as well as on error.
        if(id>0){
            radioService?.getDetailAudio(id, object : BaseCallBack() {
                override fun success(obj: Any?) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    // The result is serialized and then parsed again, so whatever object the
                    // callback returns becomes a JSONObject whose "datas" field can be read as
                    // AudioPlayInfo items.
                    val obj=JSON.parseObject(JSON.toJSONString(obj))
                    val list=JSON.parseArray(obj.getString("datas"),AudioPlayInfo::class.java)
                    adapter?.setNewData(list)
                    adapter?.loadMoreEnd()
                }

                override fun error(code: Int, msg: String) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    adapter?.loadMoreEnd()
                }
            })
        }else {
            radioService?.getTypeListAudio(code?:"", nowPage, object : BaseCallBack() {
                override fun success(obj: Any?) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    val obj=JSON.parseObject(JSON.toJSONString(obj))
                    val list=JSON.parseArray(obj.getString("datas"),AudioPlayInfo::class.java)
                    // Page 0 replaces the list and later pages append; an empty or null page ends
                    // load-more, which stops further requests.
                    if(nowPage==0){
                        adapter?.setNewData(list)
                    }else{
                        adapter?.addData(list)
                    }
                    nowPage++
                    if(list==null || list.isEmpty()){
                        adapter?.loadMoreEnd()
                    }
                }

                // On failure, loading more is ended, so a failed page is not retried until the
                // next refresh.
                override fun error(code: Int, msg: String) {
                    refresh.finishRefresh()
                    adapter?.loadMoreComplete()
                    adapter?.loadMoreEnd()
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPlayItem(itemInfo:PlayItemInfo){
        this.itemInfo = itemInfo
        ImageLoadUtil.load(this,itemInfo.cover,play_iv)
        control.tag = itemInfo.action
        if(itemInfo.action=="MIC_START"){
            control.setImageResource(R.drawable.mic_pause)
        }else{
            control.setImageResource(R.drawable.mic_play)
        }
        // The check on count avoids dividing by zero; for example, now 30 and count 120 give 25
        // percent.
        if(itemInfo.count>0){
            play_progress.setProgress(((itemInfo.now*100)/itemInfo.count).toInt())
        }else{
            play_progress.setProgress(0)
        }

        // Minutes and seconds are not zero-padded, so 65 seconds shows as "1 : 5".
        val now= "${itemInfo.now/60} : ${itemInfo.now%60} / ${itemInfo.count/60} : ${itemInfo.count%60}"

        play_title.setText("${itemInfo.title} ${itemInfo.name}")
        play_time.setText(now)

        // The animation is started only when not already running and ended only when running;
        // MIC_STOP also advances the adapter to the next item.
        if(itemInfo.action=="MIC_START" && playAnim?.isRunning == false){
            playAnim?.start()
        }else if(itemInfo.action=="MIC_PAUSE" && playAnim?.isRunning == true){
            playAnim?.end()
        }else if(itemInfo.action=="MIC_STOP"){
            playAnim?.end()
            adapter?.playNext()
        }
    }

    override fun onDestroy() {
        // The infinite animator is cancelled so it stops updating play_iv once the activity is
        // gone.
        playAnim?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
