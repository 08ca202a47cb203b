/*
 * Lists albums in a RecyclerView fed by one RadioService call made in initView. BaseTitleActivity
 * runs initView from inside setContentView, so the list and the request are set up during
 * onCreate. The response is written back to JSON text, its "datas" field is parsed as a list of
 * TypeAudioInfo, and that list replaces the adapter's data.
 */
package com.norlavo.en.leting.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.base.BaseTitleActivity
import com.norlavo.en.leting.http.RadioService
import com.norlavo.en.leting.net.BaseCallBack
import com.norlavo.en.leting.net.entity.radio.TypeAudioInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.norlavo.en.leting.util.Ts
import com.norlavo.en.leting.widget.helper.UIHelper

/**
 * The albums of the category whose code comes as "name"; a tap opens the album's audio by id.
 */
class TypeAudioListActivity : BaseTitleActivity() {
    /**
     * The adapter is a field so the success callback can hand it new data; each row binds its
     * title and cover and sets its own click listener on every bind.
     */
    private val adapter = object : BaseQuickAdapter<TypeAudioInfo, BaseViewHolder>(R.layout.radio_list_item) {
        override fun convert(helper: BaseViewHolder, item: TypeAudioInfo) {
            helper.getView<TextView>(R.id.name).text = item.title
            ImageLoadUtil.load(mContext, item.imgUrl ?: "", helper.getView<ImageView>(R.id.cover))
            helper.itemView.setOnClickListener {
                startActivity(Intent(mContext, AudioListActivity::class.java)
                        .putExtra("id", item.id)
                        .putExtra("pic", item.imgUrl)
                        .putExtra("title", item.title))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_type_audio_list)
    }

    override fun initView() {
        val rcv = findViewById<RecyclerView>(R.id.rcv)
        UIHelper.addDefaultRecyclerDecoration(this, rcv)
        rcv.layoutManager = LinearLayoutManager(this)
        rcv.adapter = adapter
        RadioService().getTypeDetailList(intent.getStringExtra("name") ?: "", object : BaseCallBack() {
            override fun success(obj: Any?) {
                // The response arrives as an untyped object, so it is serialized back to JSON text
                // before the "datas" field can be read.
                val datas = JSON.parseObject(JSON.toJSONString(obj)).getString("datas")
                adapter.setNewData(JSON.parseArray(datas, TypeAudioInfo::class.java))
            }

            override fun error(code: Int, msg: String) {
                // A failure only shows the message as a short toast; the list keeps whatever it
                // held.
                Ts.showShort(msg)
            }
        })
    }
}
