/*
 * A clickable vertical settings row with a description, a value text and an optional bottom
 * border; it is marked as not for new layouts. It first clears both texts, then reads description,
 * value and border flag from styleable indices 0, 1 and 2. All three are then exposed as
 * properties that read and write the bound views directly.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsActionLabelWithValueRowBinding

@Deprecated("do not use in new layouts")
class SettingsActionLabelWithValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    private val binding = ViewSettingsActionLabelWithValueRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Both text setters also request layout, because a longer string can change the row's height
     * or the value's width.
     */
    var description: String
        get() = binding.rowDescription.text.toString()
        set(description) {
            binding.rowDescription.text = description
            invalidate()
            requestLayout()
        }

    var value: String
        get() = binding.rowValue.text.toString()
        set(value) {
            binding.rowValue.text = value
            invalidate()
            requestLayout()
        }

    init {
        orientation = VERTICAL
        orientation = VERTICAL
        // The texts start empty. A row with no attributes, or with missing ones, therefore shows
        // nothing instead of whatever the layout defines.
        binding.rowDescription.text = ""
        binding.rowValue.text = ""
        isClickable = true

        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.SettingsActionLabelWithValueView,
                    0,
                    0
                )

            binding.rowDescription.text = a
                .getString(0)

            binding.rowValue.text = a
                .getString(1)

            // The border is shown when the attribute is absent. The setter updates its visibility
            // now, and the later initializer copies that state back into the field.
            apply { showBottomBorder = a.getBoolean(
                2,
                true
            ) }

            a.recycle()
        }
    }

    // Initialized after the init block, so the stored flag is read from the border's visibility at that point
    var showBottomBorder: Boolean = binding.bottomBorder.visibility == VISIBLE
        set(value) {
            // Only visibility changes here. Switching to or from GONE already triggers a layout
            // pass, so no explicit request is made.
            field = value
            binding.bottomBorder.visibility = if (value) {
                VISIBLE
            } else {
                GONE
            }
        }
}
