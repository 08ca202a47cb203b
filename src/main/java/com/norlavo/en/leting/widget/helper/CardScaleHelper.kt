package com.norlavo.en.leting.widget.helper

import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView

/**
 * Snaps the card nearest the centre of a horizontal list there and draws the others smaller, down
 * to 85% from a card's width away.
 */
class CardScaleHelper {

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // The cards can load twice (onViewCreated and onStart); a second snap helper would throw.
        if (recyclerView.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scale(recyclerView)
                }
            })
        }
        recyclerView.post { scale(recyclerView) }
    }

    private fun scale(recyclerView: RecyclerView) {
        val center = recyclerView.width / 2f
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val distance = Math.abs(child.left + child.width / 2f - center)
            val s = 1 - 0.15f * Math.min(1f, distance / Math.max(1, child.width))
            child.scaleX = s
            child.scaleY = s
        }
    }
}
