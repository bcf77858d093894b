/*
 * A vertical row with an icon, a label and a check mark, set from XML attributes or at runtime.
 * The checked state is kept in a field and copied onto the icon's activated state and the check
 * mark's visibility. The label is stored only in the bound TextView.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewCheckableIconRowBinding

class CheckableIconRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * The initial false is written straight to the field without calling the setter. Until
     * isChecked is assigned, the check mark's visibility therefore comes from the layout. Setting
     * false uses GONE, so the hidden mark takes no space.
     */
    var isChecked = false
        set(value) {
            field = value
            binding.icon.isActivated = value
            binding.checkIcon.visibility = if (value) VISIBLE else GONE
        }
    var label: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.text = value
            invalidate()
            requestLayout()
        }

    /**
     * Although declared after the properties, this is initialized before the init block runs. The
     * label and isChecked setters called there therefore already have a binding.
     */
    private val binding =
        ViewCheckableIconRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL

        if (attrs != null) {
            // Styleable indices 0, 1 and 2 are read as icon, checked flag and label. A missing
            // label becomes an empty string, and a missing icon leaves the layout's own drawable.
            val a = context.obtainStyledAttributes(attrs, R.styleable.CheckableIconRowView, 0, 0)

            label = a.getString(2).orEmpty()
            isChecked = a.getBoolean(1, false)

            val icon = a.getDrawable(0)

            if (icon != null) {
                setIcon(icon)
            }

            a.recycle()
        }
    }

    fun setIcon(icon: Drawable) {
        binding.icon.setImageDrawable(icon)
    }
}
