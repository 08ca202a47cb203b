package com.norlavo.en.leting.widget.helper

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView

class UIHelper {
    companion object {
        /**
         * A divider line between the rows of a vertical list.
         */
        @JvmStatic
        fun addDefaultRecyclerDecoration(context: Context, recyclerView: RecyclerView) {
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }
}
