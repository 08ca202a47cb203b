/*
 * Binds audio entries into list rows and keeps track of which entry is playing. Tapping a row
 * stores its data index. It then posts a PlayAction on the default EventBus and redraws every row,
 * so only the stored index shows its name in the highlight colour. playNext moves that same index
 * forward by one and posts the next entry in the same way, so it does nothing until a row has been
 * tapped.
 */
package com.norlavo.en.leting.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.event.PlayAction
import com.norlavo.en.leting.net.entity.radio.AudioPlayInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.norlavo.en.leting.util.TimeUtil
import org.greenrobot.eventbus.EventBus
import android.widget.ImageView

class AudioListAdapter : BaseQuickAdapter<AudioPlayInfo, BaseViewHolder>(R.layout.radio_list_item) {

    /**
     * Data index of the highlighted entry; it stays null until the first tap and is shared by the
     * click handler and playNext.
     */
    private var playIndex: Int? = null

    override fun convert(helper: BaseViewHolder, item: AudioPlayInfo?) {
        ImageLoadUtil.load(mContext, item?.imgUrl ?: "", helper.getView<ImageView>(R.id.cover))
        // Subtracting the header count turns the holder position into a data index, so position 3
        // with one header is compared against 2.
        if (playIndex != helper.adapterPosition - getHeaderLayoutCount()) {
            helper.getView<TextView>(R.id.name).setTextColor(mContext.resources.getColor(R.color.text_color))
        } else {
            helper.getView<TextView>(R.id.name).setTextColor(mContext.resources.getColor(R.color.main_red))
        }
        // Short titles are prefixed with the menu name
        if ((item?.title?.length ?: 0) < 5)
            helper.getView<TextView>(R.id.name).text = "${item?.menuName}-${item?.title}"
        else
            helper.getView<TextView>(R.id.name).text = item?.title
        helper.getView<TextView>(R.id.duration).text = TimeUtil.getTimeBySecond(item?.mp3TimeComsume ?: 0L)
        helper.itemView.setOnClickListener {
            playIndex = helper.adapterPosition - getHeaderLayoutCount()
            EventBus.getDefault().post(PlayAction(item?.id ?: 0L, item?.menuName ?: "", item?.title ?: "", item?.mp3path
                    ?: "",
                    item?.imgUrl ?: "", "MIC_START"))
            // A full refresh is needed so the previously highlighted row also repaints in the
            // normal colour.
            notifyDataSetChanged()
        }
    }

    fun playNext() {
        playIndex?.let {
            // On the last entry, index size-1, nothing is posted and the index stays where it is.
            if (it < data.size - 1) {
                playIndex = it + 1
                val item = data[playIndex ?: 0]
                EventBus.getDefault().post(PlayAction(item?.id ?: 0L, item?.menuName ?: "", item?.title ?: "", item?.mp3path
                        ?: "",
                        item?.imgUrl ?: "", "MIC_START"))
                notifyDataSetChanged()
            }
        }

    }
}
