// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served for the
// support library (only 3.x and later, on AndroidX). Only what this app calls.
package com.chad.library.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <V : View> getView(id: Int): V = itemView.findViewById(id)
}
