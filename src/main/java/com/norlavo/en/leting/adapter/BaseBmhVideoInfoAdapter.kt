/*
 * Shows each BmhVideoInfo as a row with its Title and cover image, passing base_ic_movie to the
 * image loader as the drawable argument. Tapping a row opens VideoDetailActivity and passes the
 * item's VideoUrl in the "url" extra.
 */
package com.norlavo.en.leting.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.VideoDetailActivity
import com.norlavo.en.leting.net.entity.bmh.BmhVideoInfo
import com.norlavo.en.leting.util.ImageLoadUtil

class BaseBmhVideoInfoAdapter : BaseQuickAdapter<BmhVideoInfo, BaseViewHolder>(R.layout.base_news_item_layout) {
    override fun convert(helper: BaseViewHolder, item: BmhVideoInfo) {
        helper.getView<TextView>(R.id.name).text = item.Title
        ImageLoadUtil.load(mContext, item.ImgUrl ?: "", R.drawable.base_ic_movie, helper.getView<ImageView>(R.id.cover))
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, VideoDetailActivity::class.java).putExtra("url", item.VideoUrl))
        }
    }
}
