/*
 * Draws an EditText as a row of six boxes, with each typed character centred in its own box. The
 * constructors that take attributes call init, which scales the spacing values by display density,
 * copies the text paint for the box outlines and limits input to six upper-case characters. onDraw
 * works out the box width from the current view width on every pass. A text watcher hides the
 * keyboard once the sixth character is entered.
 */
package de.priviza.app.satellite.verification

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import de.priviza.app.satellite.R
import de.priviza.app.satellite.util.AbstractTextWatcher

class CodeEntryEditText : EditText {

    companion object {
        private const val DEFAULT_NUM_CHARS = 6
    }

    /**
     * Width of one box in pixels, set again in each onDraw.
     */
    private var charSize: Float = 0.toFloat()
    /**
     * These sizes are multiplied by display density in init.
     */
    private var lineStroke = 2f
    private var lineSpacing = 24f
    private var space = 8f
    private var numChars = DEFAULT_NUM_CHARS.toFloat()
    private var linesPaint: Paint? = null

    /**
     * This constructor skips init, so linesPaint stays null, no boxes are drawn and no input
     * filters or watcher are attached.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        // Determines the width of every character

        val availableWidth = width - paddingRight - paddingLeft
        // A negative spacing makes the gaps as wide as the boxes, so n boxes and n-1 gaps share
        // width/(2n-1). Otherwise the gaps are subtracted first: 600 px with a spacing of 48 and
        // six boxes gives (600 - 240) / 6 = 60.
        charSize = if (lineSpacing < 0) {
            availableWidth / (2 * numChars - 1)
        } else {
            (availableWidth - lineSpacing * (numChars - 1)) / numChars
        }
        var startX = paddingLeft
        val bottom = height - paddingBottom
        // Text Width
        val text = this.text
        val textLength = text.length
        // Advance width of each typed character, used to centre it in its box.
        val textWidths = FloatArray(textLength)
        if (paint != null)
            paint.getTextWidths(this.text, 0, textLength, textWidths)

        for (i in 0 until DEFAULT_NUM_CHARS) {

            if (linesPaint != null) {
                // Draw the character box
                if (linesPaint != null)
                    linesPaint!!.strokeWidth = lineStroke
                if (linesPaint != null) linesPaint!!.color = resources.getColor(R.color.white_two, null)

                if (i == textLength && isFocused) {
                    if (linesPaint != null)
                        linesPaint!!.color = resources.getColor(R.color.light_orangish, null)
                }
                canvas.drawRect(
                    startX.toFloat(),
                    0f,
                    startX.toFloat() + charSize,
                    bottom.toFloat(),
                    linesPaint!!
                )
            }

            // Draw the input letter
            if (this.text.length > i) {
                // Centres one character horizontally in its box and puts its baseline space pixels
                // above the bottom.
                canvas.drawText(
                    text,
                    i,
                    i + 1,
                    startX + charSize / 2 - textWidths[i] / 2,
                    bottom - space,
                    paint
                )
            }
            if (lineSpacing < 0) {
                // Each step moves one box plus one gap, so the example above gives 60 + 48 = 108
                // px. The Int conversion drops fractions.
                startX += (charSize * 2).toInt()
            } else {
                startX += (charSize + lineSpacing).toInt()
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet) {

        val displayMetrics = context.resources.displayMetrics
        val px = displayMetrics.density
        lineStroke *= px


        // Copies the text paint, so setting stroke and colour for the boxes leaves the text's
        // paint unchanged.
        linesPaint = Paint(paint)
        if (linesPaint != null)
            linesPaint!!.strokeWidth = lineStroke
        if (linesPaint != null)
            linesPaint!!.color = resources.getColor(R.color.white_two, null)
        // Removes the default EditText background so that only the drawn boxes show.
        setBackgroundResource(0)
        lineSpacing *= px
        space *= px
        numChars = DEFAULT_NUM_CHARS.toFloat()

        // Caps the length at DEFAULT_NUM_CHARS, so the watcher's equality check is met when the
        // last character arrives.
        filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(DEFAULT_NUM_CHARS))

        addTextChangedListener(CodeEntryTextWatcher(this,context))
    }


    private fun hideKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * Closes the keyboard once all characters are entered.
     */
    private class CodeEntryTextWatcher(
        private val editText: CodeEntryEditText,
        private val context: Context
    ) : AbstractTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Fires on any change that leaves exactly six characters, a paste included, because
            // the length filter cuts longer input to six.
            if (s.length == DEFAULT_NUM_CHARS) {
                editText.hideKeyboard(context)
            }
        }
    }
}
