/*
 * A seek bar that draws tick marks over the standard drawing, one every tickDrawSteps units of
 * progress. The marks are spread across the track inside the padding, with the drawable centred on
 * each one. The interval comes from a styleable attribute and defaults to 1000.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import de.priviza.app.satellite.R

class SatelliteAppCompatSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var tickDrawSteps = 1000

    init {
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SatelliteAppCompatSeekBar, 0, 0)

            // Index 0 is the first attribute declared in the SatelliteAppCompatSeekBar styleable.
            tickDrawSteps = styledAttributes.getInt(0, 1000)

            styledAttributes.recycle()
        }
    }

    private fun drawTickMarkers(canvas: Canvas) {
        val tickMark = ContextCompat.getDrawable(context, R.drawable.seekbar_tickmark)

        if (tickMark != null) {
            val max = max
            // A max of 0 or 1 draws nothing, which also avoids dividing by zero below.
            if (max <= 1) {
                return
            }
            val tickMarkWidth = tickMark.intrinsicWidth
            val tickMarkHeight = tickMark.intrinsicHeight
            // intrinsicWidth is -1 when the drawable has no size, and then a half-size of 1 is
            // used.
            val halfTickMarkWidth = if (tickMarkWidth >= 0) tickMarkWidth / 2 else 1
            val halfTickMarkHeight = if (tickMarkHeight >= 0) tickMarkHeight / 2 else 1
            tickMark.setBounds(-halfTickMarkWidth, -halfTickMarkHeight, halfTickMarkWidth, halfTickMarkHeight)
            // Pixels per progress unit. E.g. a 600 px track with max 3000 gives 0.2 px, so a step
            // of 1000 puts 4 ticks 200 px apart.
            val spacing = (width - paddingLeft - paddingRight).toFloat() / max.toFloat()
            // Dividing by 2.35 rather than 2 places the ticks a little above the vertical centre.
            val tickMarkY = (height.toFloat() / 2.35f)
            val saveCount = canvas.save()
            canvas.translate(paddingLeft.toFloat(), tickMarkY)

            try {
                // A tickDrawSteps of zero or less makes step throw IllegalArgumentException during
                // drawing.
                for (i in 0..max step tickDrawSteps) {
                    tickMark.draw(canvas)
                    canvas.translate(tickDrawSteps * spacing, 0.0f)
                }

            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawTickMarkers(canvas)
    }
}
