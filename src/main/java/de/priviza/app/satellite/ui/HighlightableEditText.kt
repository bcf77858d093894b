/*
 * Colours the word under a fractional position of the text. Each call rebuilds a SpannableString
 * from the plain text, which drops earlier spans, colours the word holding the target index, and
 * sets the text again.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import de.priviza.app.satellite.R

import kotlin.math.roundToInt

class HighlightableEditText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet
) : EditSensitiveEditText(context, attributes) {

    fun progress(position: Float) {
        val text = text ?: return

        val spannable = SpannableString(text.toString())

        // E.g. 20 characters at position 0.5 gives target index 10.
        val targetPosition = (text.length * position).roundToInt()

        var currentPosition = 0
        text.split(' ').forEach {
            val needsHighlight =
                targetPosition >= currentPosition && targetPosition <= (currentPosition + it.length) && position > 0.0f && position < 1.0f

            val color = context.getColor(R.color.announcement_tts_highlighted_word)
            val foregroundColor = ForegroundColorSpan(color)

            if (needsHighlight) {
                spannable.setSpan(
                    foregroundColor,
                    currentPosition,
                    currentPosition + it.length,
                    0
                )
            }

            // The +1 skips the single space that split removed.
            currentPosition += it.length + 1
        }

        setText(spannable)
    }
}
