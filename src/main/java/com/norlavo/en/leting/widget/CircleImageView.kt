/*
 * Masks the picture at draw time: each onDraw rebuilds a circular clip from the current size, then
 * lets ImageView draw inside it.
 */
package com.norlavo.en.leting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView drawn inside the largest circle its size holds.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // Reset first, or circles from earlier sizes would pile up in the reused path.
        path.reset()
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
