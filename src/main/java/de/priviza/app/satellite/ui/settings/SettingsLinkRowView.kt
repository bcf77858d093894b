/*
 * Shows a clickable settings row whose text is styled as a normal link, an error link or a
 * disabled link, chosen from isLinkEnabled and isErrorLink. XML attributes set the text, border,
 * error flag and enabled state in init. After that the style is applied once more, so it is in
 * place even without attrs. Click listeners are wrapped so that clicks do nothing while the link
 * is disabled. Clicking the developer icon shows a developer toast.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsLinkRowBinding
import de.priviza.app.satellite.util.showDeveloperToast

/**
 * The SettingsLinkRow view reacts to the following attributes with the given effect:
 *
 * * isErrorLink:
 *         When set to true, the link that is shown indicates an error-state and should be styled accordingly
 * * showBottomBorder:
 *         When set to true a bottom border will be shown, indicating the height and width the row will have
 * * text:
 *         Will be shown as the row's description
 */
class SettingsLinkRowView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = ViewSettingsLinkRowBinding.inflate(LayoutInflater.from(context), this, true)
    private var showBottomBorder: Boolean = true
    private var isErrorLink: Boolean = false
    private var isVisibilityForDev: Boolean = false
    private var isLinkEnabled: Boolean = true

    init {
        orientation = VERTICAL

        binding.rowDescription.text = ""
        // Marks the whole row as clickable, so touches on any part of it go to the click listener.
        this.isClickable = true

        attrs?.let {
            val styleable = R.styleable.SettingsLinkRowView
            val attr = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            binding.rowDescription.text = attr.getString(0)
            this.setShowBottomBorder(attr.getBoolean(3, true))

            // setErrorLink styles the text using the default enabled state, and setLinkEnabled on
            // the next line re-applies the style with the real value.
            this.setErrorLink(attr.getBoolean(1, false))
            this.setLinkEnabled(attr.getBoolean(2, true))

            attr.recycle()
        }

        binding.onlyVisibleForDevIcon.setOnClickListener {
            showDeveloperToast(context.applicationContext)
        }

        // Runs unconditionally, so a row created without attrs still gets the enabled, non-error
        // link style.
        this.setRowDescriptionStyle()
    }


    private fun setErrorLink(isErrorLink: Boolean) {
        this.isErrorLink = isErrorLink
        this.setRowDescriptionStyle()
    }

    /**
     * Disabled takes precedence over error: enabled with error gives the error style, disabled
     * gives the disabled style whatever the error flag is, and otherwise the plain link style is
     * used.
     */
    private fun setRowDescriptionStyle() {
        if(isLinkEnabled) {
            if (isErrorLink) {
                binding.rowDescription.setTextAppearance(R.style.SettingsItemErrorLinkStyle)
            } else {
                binding.rowDescription.setTextAppearance(R.style.SettingsItemLinkStyle)
            }
        } else {
            binding.rowDescription.setTextAppearance(R.style.SettingsItemLinkStyle_disabled)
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

    fun setDescription(description: String) {
        binding.rowDescription.text = description
        // The description color is set to orangish only for enabled, non-error links.
        if (isLinkEnabled && !isErrorLink) {
            // This color stays until the text appearance is applied again, for example by a later
            // setLinkEnabled call.
            binding.rowDescription.setTextColor(resources.getColor(R.color.orangish, null))
        } else {
            this.setRowDescriptionStyle()
        }
        invalidate()
        requestLayout()
    }

    fun setLinkEnabled(isLinkEnabled: Boolean) {
        this.isLinkEnabled = isLinkEnabled
        // The label's enabled state follows the link, in addition to the style change below.
        binding.rowDescription.isEnabled = isLinkEnabled
        this.setRowDescriptionStyle()
    }

    fun getDescription(): String {
        return binding.rowDescription.text.toString()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The enabled check happens at click time, so toggling setLinkEnabled later takes effect
        // without setting the listener again; a null listener still installs a wrapper that does
        // nothing.
        super.setOnClickListener { view ->
            if(this.isLinkEnabled) {
                l?.onClick(view)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The developer icon follows the row's visibility only while isVisibilityForDev is true.
        if (isVisibilityForDev) {
            binding.onlyVisibleForDevIcon.visibility = visibility
        }
    }
}
