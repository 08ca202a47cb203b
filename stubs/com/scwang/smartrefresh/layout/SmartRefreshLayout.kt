// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Holds its list; pulling down while the list is at its top, or autoRefresh, shows a spinner and
 * calls the listener until finishRefresh.
 */
class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), RefreshLayout {
    private var listener: OnRefreshListener? = null
    private val spinner = ProgressBar(context).apply { visibility = View.GONE }
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /**
     * Here the listener is called at once and nothing is returned, unlike SmartRefreshLayout,
     * whose autoRefresh returns a Boolean and starts the refresh through its header animation.
     */
    fun autoRefresh() {
        spinner.visibility = View.VISIBLE
        listener?.onRefresh(this)
    }

    fun finishRefresh() {
        spinner.visibility = View.GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.action == MotionEvent.ACTION_MOVE && ev.y - downY > slop && !getChildAt(0).canScrollVertically(-1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && event.y - downY > slop * 4) autoRefresh()
        return true
    }
}
