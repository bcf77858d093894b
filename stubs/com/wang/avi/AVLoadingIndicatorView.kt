// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): three pulsing dots while shown.
package com.wang.avi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The dots are always white, because the indicatorName and indicatorColor attributes the
     * library reads are ignored here.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun show() {
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width / 6f, height / 2f)
        if (radius <= 0f) return
        val phase = (SystemClock.uptimeMillis() % 900L) / 300
        for (i in 0..2) {
            paint.alpha = if (i.toLong() == phase) 255 else 110
            canvas.drawCircle(width / 6f * (2 * i + 1), height / 2f, radius * 0.8f, paint)
        }
        if (isShown) postInvalidateDelayed(100)
    }
}
