/*
 * Binds RadioItemInfo entries into tiles that show the title with a fixed suffix and a cover
 * image. While a finger is on a tile it shrinks to 90% and springs back on release or cancel. A
 * tap opens AudioListActivity with the item's code, image URL and title in the "code", "pic" and
 * "title" extras. The touch listener only animates and then passes the event to the view's own
 * handling, so the click listener still fires.
 */
package com.norlavo.en.leting.adapter

import android.content.Intent
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.AudioListActivity
import com.norlavo.en.leting.net.entity.radio.RadioItemInfo
import com.norlavo.en.leting.util.ImageLoadUtil
import com.orhanobut.logger.Logger

class HomeItemAdapter : BaseQuickAdapter<RadioItemInfo, BaseViewHolder>(R.layout.home_item) {

    override fun convert(helper: BaseViewHolder, item: RadioItemInfo?) {
        helper.getView<TextView>(R.id.name).let {
            it.text = item?.title + "合集"
        }
        ImageLoadUtil.load(mContext,item?.imgUrl?:"",helper.getView<ImageView>(R.id.cover))
        // Shrinks the item while pressed and restores it on release or cancel
        helper.itemView.setOnTouchListener { v, event ->
            Logger.e("${event.action}")
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    v.run {
                        // The ViewPropertyAnimator starts from the current scale, so a quick press
                        // and release reverses the shrink partway through instead of jumping.
                        clearAnimation()
                        animate().scaleX(0.9f).scaleY(0.9f).start()
                    }
                MotionEvent.ACTION_UP ->
                    v.run {
                        clearAnimation()
                        animate().scaleX(1f).scaleY(1f).start()
                    }
                // CANCEL arrives when a parent, such as a scrolling list, takes over the gesture;
                // without this branch the tile would stay at 0.9.
                MotionEvent.ACTION_CANCEL -> {
                    v.run {
                        clearAnimation()
                        animate().scaleX(1f).scaleY(1f).start()
                    }
                }
            }
            // Returning the view's own onTouchEvent result keeps the pressed state and click
            // detection; returning true without calling it would swallow the tap.
            v.onTouchEvent(event)
        }
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, AudioListActivity::class.java)
                    .putExtra("code", item?.code)
                    .putExtra("pic", item?.imgUrl)
                    .putExtra("title", item?.title))
        }
    }
}
