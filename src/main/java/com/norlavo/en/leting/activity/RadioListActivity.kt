package com.norlavo.en.leting.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.animation.LinearInterpolator
import com.alibaba.fastjson.JSON
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity
import com.norlavo.en.leting.adapter.RadioListAdapter
import com.norlavo.en.leting.event.PlayItemInfo
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.radio.RadioPlayInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.norlavo.en.leting.widget.helper.UIHelper
import kotlinx.android.synthetic.main.base_audio_list_play_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RadioListActivity : BaseTitleActivity() {
    private var adapter: RadioListAdapter? = null
    private var code: String? = null
    private var radioService: RadioService? = null
    private var nowPage = 0
    private var itemInfo: PlayItemInfo? = null
    private var playAnim : ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.base_audio_list_play_layout)
    }

    override fun initView() {
        code = intent.getStringExtra("code")
        setTitleText(intent.getStringExtra("title"))
        UIHelper.addDefaultRecyclerDecoration(this, rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        adapter = RadioListAdapter()
        rcv.adapter = adapter
        radioService = RadioService()

        refresh.setOnRefreshListener {
            nowPage = 0
            getList()
        }
        refresh.autoRefresh()

        playAnim = ObjectAnimator.ofFloat(play_iv, "rotation", 0f, 360f)
        playAnim?.repeatCount = ObjectAnimator.INFINITE
        playAnim?.repeatMode = ObjectAnimator.RESTART
        playAnim?.interpolator = LinearInterpolator()
        playAnim?.duration = 5000

        control.setOnClickListener {
            if (it.tag.toString() == "MIC_START"){
                EventBus.getDefault().post("MIC_PAUSE")
            }else{
                EventBus.getDefault().post("MIC_START")
            }
        }
    }

    private fun getList() {
        radioService?.getRadioList(code?:"", object: BaseCallBack(){
            override fun success(obj: Any?) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                val json = JSON.parseObject(JSON.toJSONString(obj))
                val datas = json.getString("datas")
                val array = JSON.parseArray(datas, RadioPlayInfo::class.java)
                if(nowPage == 0){
                    adapter?.setNewData(array)
                }else{
                    adapter?.addData(array)
                }
                nowPage ++
                if (array == null || array.isEmpty()){
                    adapter?.loadMoreEnd()
                }
            }

            override fun error(code: Int, msg: String) {
                refresh.finishRefresh()
                adapter?.loadMoreComplete()
                adapter?.loadMoreEnd()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPlayItem(itemInfo: PlayItemInfo){
        this.itemInfo = itemInfo
        ImageLoadUtil.load(this, itemInfo.cover, play_iv)
        control.tag = itemInfo.action
        if (itemInfo.action == "MIC_START") control.setImageResource(R.drawable.mic_pause) else control.setImageResource(R.drawable.mic_play)
        if (itemInfo.count > 0) play_progress.setProgress((itemInfo.now *100 / itemInfo.count).toInt()) else play_progress.setProgress(0)
        val nowTime = "${itemInfo.now / 60} : ${itemInfo.now %60}"
        val allTime = "${itemInfo.count/60} : ${itemInfo.count%60}"
        val playTime = "$nowTime / $allTime"
        play_title.text = "${itemInfo.title} ${itemInfo.name}"
        play_time.text = playTime
        if (itemInfo.action == "MIC_START") {
            if (playAnim?.isRunning != true){
                playAnim?.start()
            }
        } else if (itemInfo.action == "MIC_PAUSE"){
            if (playAnim?.isRunning == true){
                playAnim?.end()
            }
        }else if (itemInfo.action == "MIC_STOP"){
            playAnim?.end()
            adapter?.playNext()
        }
    }

    override fun onDestroy() {
        playAnim?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
