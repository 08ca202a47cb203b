/*
 * Binds RadioPlayInfo entries into rows showing a cover, the name and the view count with a fixed
 * suffix. The name is highlighted on the row whose adapter position equals playIndex. Tapping a
 * row stores that position, posts a PlayAction with an empty menu name and action "MIC_START" on
 * the default EventBus, and redraws the list. playNext then steps to the following entry.
 */
package com.norlavo.en.leting.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.event.PlayAction
import com.norlavo.en.leting.net.entity.radio.RadioPlayInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import org.greenrobot.eventbus.EventBus

class RadioListAdapter : BaseQuickAdapter<RadioPlayInfo, BaseViewHolder>(R.layout.radio_list_item) {

    /**
     * The raw adapter position of the highlighted row, with no header offset applied; it stays
     * null until the first tap.
     */
    private var playIndex: Int? = null

    override fun convert(helper: BaseViewHolder, item: RadioPlayInfo?) {
        ImageLoadUtil.load(mContext,item?.imgUrl?:"",helper.getView<ImageView>(R.id.cover))
        if(playIndex!=helper.adapterPosition){
            helper.getView<TextView>(R.id.name).setTextColor(mContext.resources.getColor(R.color.text_color))
        }else{
            helper.getView<TextView>(R.id.name).setTextColor(mContext.resources.getColor(R.color.main_red))
        }
        helper.getView<TextView>(R.id.name).text = item?.name
        // For 120 views the row shows "120 " followed by the suffix.
        helper.getView<TextView>(R.id.duration).text = "${item?.viewTimes} 播放"
        helper.itemView.setOnClickListener {
            playIndex = helper.adapterPosition
            EventBus.getDefault()
                    .post(PlayAction(item?.id ?: 0L, "", item?.name ?: "", item?.playUrl ?: "", item?.imgUrl
                            ?: "", "MIC_START"))
            notifyDataSetChanged()
        }
    }

    fun playNext() {
        playIndex?.let {
            // With 5 entries, index 4 is the last one, so playNext stops there and posts nothing.
            if (it < data.size -1){
                playIndex = it+1
                val item = data[playIndex?:0]
                EventBus.getDefault()
                        .post(PlayAction(item?.id ?: 0L, "", item?.name ?: "", item?.playUrl ?: "", item?.imgUrl
                                ?: "", "MIC_START"))
                // Repaints every row so the old highlight clears and the new one shows.
                notifyDataSetChanged()
            }
        }

    }
}
