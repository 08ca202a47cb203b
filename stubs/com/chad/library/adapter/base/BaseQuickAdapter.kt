// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served for the
// support library (only 3.x and later, on AndroidX). Only what this app calls.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Holds the convert that adapters written as `convert(helper, item: T?)` override; others override
 * BaseQuickAdapter's `convert(helper, item: T)`. In Kotlin these are two overloads, kept apart on
 * the JVM by this class's wider holder bound.
 */
abstract class NullableItemAdapter<T, K : RecyclerView.ViewHolder> : RecyclerView.Adapter<K>() {
    protected open fun convert(helper: K, item: T?) {}
}

/**
 * One row layout per item, an optional header row at position 0, and load-more: binding the last
 * row asks the listener for more until loadMoreEnd.
 */
abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int) : NullableItemAdapter<T, K>() {
    lateinit var mContext: Context
    var data: MutableList<T> = ArrayList()
    private var headerLayout: LinearLayout? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var recyclerView: RecyclerView? = null
    private var loadMoreEnable = false
    private var loading = false

    interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    /** Overridden by adapters that take the item as non-null; by default hands it to convert(helper, T?). */
    protected open fun convert(helper: K, item: T) {
        val nullable: T? = item
        convert(helper, nullable)
    }

    /** Replaces the rows; with a load-more listener, loading more is possible again. */
    fun setNewData(list: List<T>?) {
        data = list?.toMutableList() ?: ArrayList()
        loadMoreEnable = loadMoreListener != null
        loading = false
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun addHeaderView(view: View) {
        val header = headerLayout ?: LinearLayout(view.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        headerLayout = header
        header.addView(view)
        notifyDataSetChanged()
    }

    fun getHeaderLayoutCount(): Int = if ((headerLayout?.childCount ?: 0) > 0) 1 else 0

    fun setOnLoadMoreListener(listener: RequestLoadMoreListener, recyclerView: RecyclerView) {
        loadMoreListener = listener
        this.recyclerView = recyclerView
        loadMoreEnable = true
    }

    /** Stops loading more while the rows do not fill the list (setNewData enables it again). */
    fun disableLoadMoreIfNotFullPage() {
        if (recyclerView?.canScrollVertically(1) != true) loadMoreEnable = false
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd() {
        loading = false
        loadMoreEnable = false
    }

    override fun getItemCount(): Int = getHeaderLayoutCount() + data.size

    override fun getItemViewType(position: Int): Int = if (position < getHeaderLayoutCount()) HEADER else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = if (viewType == HEADER) headerLayout!! else LayoutInflater.from(mContext).inflate(layoutResId, parent, false)
        return BaseViewHolder(view) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        if (position < getHeaderLayoutCount()) return
        convert(holder, data[position - getHeaderLayoutCount()])
        if (position == itemCount - 1 && loadMoreEnable && !loading) {
            loading = true
            recyclerView?.post { loadMoreListener?.onLoadMoreRequested() }
        }
    }

    companion object {
        private const val HEADER = 0x111
    }
}
