/*
 * Builds a settings row from a label and an EditText inside a vertical LinearLayout. XML
 * attributes, read once in init, set the hint, label, initial value, border, margins, value
 * alignment and whether the label is shown. Pressing Done or Next on the keyboard clears focus and
 * hides the soft keyboard. Every text change is passed to the single callback registered through
 * setOnTextChanged. Focus listeners set on the row are redirected to the EditText.
 */
package de.priviza.app.satellite.ui.settings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsEditTextRowBinding
import de.priviza.app.satellite.ui.settings.TextAlignment as RowTextAlignment

class SettingsEditTextRowView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewSettingsEditTextRowBinding.inflate(LayoutInflater.from(context), this, true)
    private var showBottomBorder: Boolean = true

    /**
     * Only START maps to start alignment; END, the default, maps to end alignment. The setter runs
     * only when assigned, so without attrs the EditText keeps the layout's own alignment.
     */
    var textAlignment: RowTextAlignment = RowTextAlignment.END
        set(alignment) {
            field = alignment
            binding.rowValue.textAlignment = when (alignment) {
                RowTextAlignment.START -> TEXT_ALIGNMENT_TEXT_START
                else -> TEXT_ALIGNMENT_TEXT_END
            }
        }
    private var hideDescription = false

    private var paddingEnabled = true

    private var onTextChanged: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL

        // Placeholder text from the layout is cleared first, so a row built without attrs starts
        // empty.
        binding.rowDescription.text = ""
        binding.rowValue.setText("")

        attrs?.let {
            val styleable = R.styleable.SettingsEditTextRowView
            val attr = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            // A missing hint attribute yields null, which is replaced by an empty hint.
            setHint(attr.getString(2) ?: "")
            binding.rowDescription.text = attr.getString(0)
            binding.rowValue.setText(attr.getString(6))
            this.setShowBottomBorder(attr.getBoolean(4, true))
            this.setPaddingEnabled(attr.getBoolean(3, true))

            val alignmentString = attr.getString(5)
            // The attribute string is compared with the enum's value: "start" gives START, while
            // "end", an unknown string or a missing attribute all give END.
            val alignmentOption =
                if (alignmentString == RowTextAlignment.START.value) RowTextAlignment.START else RowTextAlignment.END
            textAlignment = alignmentOption
            // Applied after setPaddingEnabled, because it overwrites the value field's left
            // padding.
            setHideDescription(attr.getBoolean(1, false))

            attr.recycle()
        }

        // Returning false leaves the action unconsumed, so the EditText's default handling still
        // runs after focus is cleared.
        binding.rowValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.rowValue.clearFocus()
                // The system service may be unavailable, hence the null-safe call; the window
                // token ties the request to this field's window.
                val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
                imm?.hideSoftInputFromWindow(binding.rowValue.windowToken, 0)
            }
            false
        }

        // The watcher is added after the initial value is set, so the XML value never reaches the
        // callback, whereas later setValue calls do trigger it.
        binding.rowValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                onTextChanged?.invoke(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No op
            }
        })
    }

    private fun setHideDescription(hideDescription: Boolean) {
        this.hideDescription = hideDescription
        binding.rowDescription.visibility = if (hideDescription) View.GONE else View.VISIBLE

        // Example: when the label is hidden the value's left padding becomes 0; otherwise it
        // becomes the list item start margin in whole pixels.
        val startMargin =
            if (hideDescription) 0 else resources.getDimensionPixelOffset(R.dimen.list_item_start_margin)
        // setPadding sets the left edge rather than the start edge, so in right-to-left layouts
        // this padding stays on the left.
        binding.rowValue.setPadding(
            startMargin,
            binding.rowValue.paddingTop,
            binding.rowValue.paddingRight,
            binding.rowValue.paddingBottom
        )
    }

    /**
     * Enabled gives the label's start margin and the value's end margin the same list item
     * dimension, and disabled sets both to 0. The casts expect ConstraintLayout params, and any
     * other params type leaves the margins unchanged.
     */
    private fun setPaddingEnabled(enabled: Boolean) {
        this.paddingEnabled = enabled
        if (enabled) {
            val descParams = binding.rowDescription.layoutParams as? ConstraintLayout.LayoutParams
            descParams?.let { descParam ->
                val marginDimen = context?.resources?.getDimension(R.dimen.list_item_start_margin)?.toInt()
                marginDimen?.let { margin ->
                    descParam.marginStart = margin
                    // Reassigning the layout params is what makes the margin change trigger a new
                    // layout pass.
                    binding.rowDescription.layoutParams = descParam
                }
            }

            val valueParams = binding.rowValue.layoutParams as? ConstraintLayout.LayoutParams
            valueParams?.let { valueParam ->
                val marginDimen = context?.resources?.getDimension(R.dimen.list_item_start_margin)?.toInt()
                marginDimen?.let { margin ->
                    valueParam.marginEnd = margin
                    binding.rowValue.layoutParams = valueParam
                }
            }
        } else {
            val descParams = binding.rowDescription.layoutParams as? ConstraintLayout.LayoutParams
            descParams?.let { descParam ->
                descParam.marginStart = 0
                binding.rowDescription.layoutParams = descParam
            }

            val valueParams = binding.rowValue.layoutParams as? ConstraintLayout.LayoutParams
            valueParams?.let { valueParam ->
                valueParam.marginEnd = 0
                binding.rowValue.layoutParams = valueParam
            }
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
        invalidate()
        requestLayout()
    }

    fun getDescription(): String {
        return binding.rowDescription.text.toString()
    }

    fun setHint(hint: String) {
        binding.rowValue.hint = hint
        invalidate()
        requestLayout()
    }

    fun getHint(): String {
        return binding.rowValue.hint.toString()
    }

    fun setValue(value: String) {
        binding.rowValue.setText(value)
        invalidate()
        requestLayout()
    }

    fun getValue(): String {
        return binding.rowValue.text.toString()
    }

    fun setEditable(editable: Boolean) {
        // Disabling the EditText stops it from taking input as well as from being edited.
        binding.rowValue.isEnabled = editable
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        // The listener goes to the EditText instead of the row, so the row itself never receives
        // focus callbacks.
        binding.rowValue.onFocusChangeListener = listener
    }

    fun setOnTextChanged(callback: (String) -> Unit) {
        // Only one callback is held, and each call replaces the one before it.
        this.onTextChanged = callback
    }
}
