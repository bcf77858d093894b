/*
 * Inflates a description row into a vertical LinearLayout and applies its XML attributes once, in
 * the init block. Those attributes set the text, the bottom border visibility and whether the text
 * takes the link color. The text and border can be changed afterwards through the public setters.
 * The link color can only be chosen from XML, because its setter is private. The getters read back
 * the border flag and the current text.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsDescriptionRowBinding

/**
 * The SettingsDescriptionRow view reacts to the following attributes with the given effect:
 *
 * * text:
 *         Meant to define any copy text to describe certain parts of the settings screen
 * * showBottomBorder:
 *         When set to true a bottom border will be shown, indicating the height and width the row will have
 */
class SettingsDescriptionRowView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * With attachToRoot true the layout's views become children of this row; it is declared above
     * init because property initializers and init blocks run in textual order, and init already
     * uses it.
     */
    private val binding = ViewSettingsDescriptionRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * When attrs is null the setter is never called, so the border keeps whatever visibility the
     * inflated layout gives it, regardless of this flag.
     */
    private var showBottomBorder: Boolean = true
    private var useLinkStyle: Boolean = false

    init {
        orientation = VERTICAL

        // attrs is null when the view is built in code, in which case every value comes from the
        // inflated layout.
        attrs?.let {
            val styleable = R.styleable.SettingsDescriptionRowView
            // The constructor's defStyle and defStyleRes are not passed on, so only values in the
            // attribute set are read; the positional indices below must match the order of the
            // R.styleable array.
            val attr = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            binding.rowDescription.text = attr.getString(0)
            this.setShowBottomBorder(attr.getBoolean(1, true))

            val isLink = attr.getBoolean(2, false)
            setUseLinkStyle(isLink)
            // The TypedArray must be recycled only after every read above, since it goes back to a
            // shared pool.
            attr.recycle()
        }
    }

    fun setShowBottomBorder(showBottomBorder: Boolean) {
        this.showBottomBorder = showBottomBorder
        // GONE removes the border from layout entirely, so the row gets shorter instead of leaving
        // an empty gap.
        binding.bottomBorder.visibility = if (showBottomBorder) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setDescription(description: String) {
        binding.rowDescription.text = description
        // A redraw and a new measure are requested because new text may wrap onto more lines and
        // change the row's height.
        invalidate()
        requestLayout()
    }

    private fun setUseLinkStyle(useLinkStyle: Boolean) {
        this.useLinkStyle = useLinkStyle
        if (useLinkStyle) {
            // getColor with a null theme resolves the color resource without the view's theme.
            binding.rowDescription.setTextColor(
                resources.getColor(
                    R.color.text_link_color,
                    null
                )
            )
        } else {
            binding.rowDescription.setTextColor(
                resources.getColor(
                    R.color.default_text_color_muted,
                    null
                )
            )

        }
    }

    fun getShowBottomBorder(): Boolean {
        return showBottomBorder
    }

    fun getDescription(): String {
        return binding.rowDescription.text.toString()
    }
}
