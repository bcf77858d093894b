/*
 * A clickable vertical settings row with a description, a value text and an optional bottom
 * border, set from XML attributes or through properties. Both texts are stored only in the bound
 * views, so the properties read and write them directly. The constructor clears the texts first,
 * then applies any attributes. A dev-only icon shows a developer toast when tapped, and
 * setVisibility passes the row's visibility on to that icon when a private flag is set.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsActionLabelRowBinding
import de.priviza.app.satellite.util.showDeveloperToast

class SettingsActionLabelRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewSettingsActionLabelRowBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Both text setters request a layout pass as well as a redraw, because a new string can change
     * the row's measured size.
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

    private var isVisibilityForDev = false

    /**
     * A color change does not affect size, so only a redraw is scheduled, not a layout pass.
     */
    fun setValueColor(color: Int) {
        binding.rowValue.setTextColor(color)
        postInvalidate()
    }

    init {
        orientation = VERTICAL
        binding.rowDescription.text = ""
        binding.rowValue.text = ""
        isClickable = true

        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.SettingsActionLabelRowView, 0, 0)

            // A missing description attribute gives null, which the TextView shows as empty.
            binding.rowDescription.text = a.getString(0)

            // Whenever attributes are present, the value is colored orangish, no matter what the
            // attributes contain. setValueColor can change it later.
            binding.rowValue.setTextColor(a.resources.getColor(R.color.orangish, null))
            binding.rowValue.text = a.getString(2)

            // Index 1 defaults to true. The setter changes the border's visibility here, and the
            // later initializer reads that visibility back into the field, so the two agree.
            apply { showBottomBorder = a.getBoolean(1, true) }

            a.recycle()
        }

        binding.onlyVisibleForDevIcon.setOnClickListener {
            showDeveloperToast(context.applicationContext)
        }
    }

    // Initialized after the init block, so the stored flag is read from the border's visibility at that point
    var showBottomBorder: Boolean = binding.bottomBorder.visibility == VISIBLE
        set(value) {
            field = value
            binding.bottomBorder.visibility = if (value) {
                VISIBLE
            } else {
                GONE
            }
        }

    /**
     * The dev-only icon follows the row's visibility only while isVisibilityForDev is true;
     * otherwise it keeps its own.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (isVisibilityForDev) {
            binding.onlyVisibleForDevIcon.visibility = visibility
        }
        postInvalidate()
    }
}
