/*
 * Fills each radio_type_item row from a RadioTypeInfo. The click listener is set anew on every
 * bind, so a recycled row opens the item it now shows.
 */
package com.norlavo.en.leting.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norlavo.en.leting.R
import com.norlavo.en.leting.activity.RadioListActivity
import com.norlavo.en.leting.net.entity.radio.RadioTypeInfo

/**
 * A radio type's icon and name; a tap opens its stations.
 */
class RadioTypeAdapter : BaseQuickAdapter<RadioTypeInfo, BaseViewHolder>(R.layout.radio_type_item) {
    override fun convert(helper: BaseViewHolder, item: RadioTypeInfo) {
        // pic is a drawable resource id, not a URL, so it goes straight to setImageResource.
        helper.getView<ImageView>(R.id.cover).setImageResource(item.pic)
        helper.getView<TextView>(R.id.name).text = item.name
        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, RadioListActivity::class.java)
                    .putExtra("code", item.code)
                    .putExtra("title", item.name))
        }
    }
}
