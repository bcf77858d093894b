/*
 * Shows a settings row with a description, a sub-line, a colored marker and an arrow icon, all
 * configured from XML attributes in init. setSubLine and setValue both write the same sub-line
 * TextView. Only setSubLine updates the stored subLine field, so getSubLine returns the last
 * setSubLine text while getValue reads whatever the TextView currently shows. Making the row
 * clickable also switches the sub-line's color.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSliderDescriptionRowBinding
import de.priviza.app.satellite.util.setGone
import de.priviza.app.satellite.util.setVisible

class SliderDescriptionRowView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewSliderDescriptionRowBinding.inflate(LayoutInflater.from(context), this, true)
    private var showBottomBorder: Boolean = true
    private var markActive: Boolean = false
    private var hideArrowIcon: Boolean = false

    /**
     * Tracks only text passed to setSubLine, not text passed to setValue.
     */
    private var subLine: String = ""

    init {
        orientation = VERTICAL

        binding.rowDescription.text = ""
        binding.rowSubLine.text = ""
        // This goes through the overridden setClickable, so the sub-line gets its non-clickable
        // color even when there are no attrs.
        this.isClickable = false

        attrs?.let {
            val styleable = R.styleable.SliderDescriptionRowView
            val attr = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            binding.rowDescription.text = attr.getString(0)
            this.setSubLine(attr.getString(5) ?: "")
            this.setShowBottomBorder(attr.getBoolean(4, true))
            // Sets the clickable state and the sub-line color together; the sub-line text set just
            // above keeps its content.
            this.setClickable(attr.getBoolean(2, false))
            this.setMarkActive(attr.getBoolean(3, false))
            this.setHideArrowIcon(attr.getBoolean(1, false))
            attr.recycle()
        }
    }

    fun setShowBottomBorder(showBottomBorder: Boolean) {
        this.showBottomBorder = showBottomBorder
        binding.bottomBorder.visibility = if (showBottomBorder) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getShowBottomBorder(): Boolean {
        return showBottomBorder
    }

    fun setMarkActive(markActive: Boolean) {
        this.markActive = markActive
        // Example: true colors the marker with slider_marker_active and false with
        // slider_marker_inactive, both resolved through the context's theme.
        binding.rowMarker.setBackgroundColor(
            context.getColor(
                if (markActive) {
                    R.color.slider_marker_active
                } else {
                    R.color.slider_marker_inactive
                }
            )
        )
    }

    fun getMarkActive(): Boolean {
        return markActive
    }

    fun setHideArrowIcon(hideArrowIcon: Boolean) {
        this.hideArrowIcon = hideArrowIcon
        if (hideArrowIcon) {
            binding.gotoIcon.setGone()
        } else {
            binding.gotoIcon.setVisible()
        }
    }

    fun getHideArrowIcon(): Boolean {
        return hideArrowIcon
    }

    fun setSubLine(subLine: String) {
        this.subLine = subLine
        binding.rowSubLine.text = subLine
    }

    fun getSubLine(): String {
        return subLine
    }

    fun setDescription(description: String) {
        binding.rowDescription.text = description
        invalidate()
        requestLayout()
    }

    fun setValue(value: String) {
        // This changes the displayed sub-line but not the subLine field, so getSubLine can differ
        // from getValue afterwards.
        binding.rowSubLine.text = value
        invalidate()
        requestLayout()
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Clickable rows show the sub-line in orangish, and other rows use slider_sub_line.
        val colorId = if (clickable) R.color.orangish else R.color.slider_sub_line
        binding.rowSubLine.setTextColor(context.getColor(colorId))
    }

    fun getDescription(): String {
        return binding.rowDescription.text.toString()
    }

    fun getValue(): String {
        return binding.rowSubLine.text.toString()
    }
}
