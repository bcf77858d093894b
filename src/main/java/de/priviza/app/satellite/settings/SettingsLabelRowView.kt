/*
 * Builds a vertical settings row by inflating a layout that holds description and value TextViews,
 * then filling them from the settings_label_row_attributes XML attributes when those attributes
 * are present. The description and value properties read and write the TextViews directly, without
 * a separate backing field.
 */
package de.priviza.app.satellite.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import de.priviza.app.satellite.R

class SettingsLabelRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0

) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_settings_label_row, this, true)
        orientation = VERTICAL
        // Clearing both labels means a row built in code without attrs shows no text until a
        // property is set.
        findViewById<TextView>(R.id.rowDescription)!!.setText("")
        findViewById<TextView>(R.id.rowValue)!!.setText("")

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.settings_label_row_attributes, 0, 0)

            // Indices 0 and 1 refer to positions in the styleable array, and a missing attribute
            // gives null, which shows as empty.
            val description = attributes.getString(0)
            val value = attributes.getString(1)

            findViewById<TextView>(R.id.rowDescription)!!.setText(description)
            findViewById<TextView>(R.id.rowValue)!!.setText(value)

            // The TypedArray is recycled after both reads, because it must not be accessed once
            // recycled.
            attributes.recycle()
        }
    }

    var description: String
        get() = findViewById<TextView>(R.id.rowDescription)!!.text.toString()
        set(value) {
            findViewById<TextView>(R.id.rowDescription)!!.setText(value)

            // Longer or shorter text can resize the row, so both a redraw and a new layout pass
            // are requested.
            invalidate()
            requestLayout()
        }

    var value: String
        get() = findViewById<TextView>(R.id.rowValue)!!.text.toString()
        set(value) {
            findViewById<TextView>(R.id.rowValue)!!.setText(value)

            invalidate()
            requestLayout()
        }
}
