/*
 * setProgress stores the value and redraws; onDraw turns it into one stroked arc.
 */
package com.norlavo.en.leting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norlavo.en.leting.R

/**
 * A ring filled clockwise from the top by the progress, 0 to 100.
 */
class ProgressLoadView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = resources.getColor(R.color.main_red)
    }
    private val rect = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the stroke's outer edge inside the view.
        val half = paint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        // -90 starts at twelve o'clock and each point is 3.6 degrees, so 25 sweeps 90 degrees and
        // 100 a full circle.
        canvas.drawArc(rect, -90f, progress * 3.6f, false, paint)
    }
}
