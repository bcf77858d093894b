/*
 * Header bar with a headline, a parent category label, an optional add button and a back button,
 * configured from layout attributes. Its text and visibility properties have no backing fields and
 * read and write the bound views directly. The back listener goes to two views at once.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.SubMenuHeaderBinding

class SubMenuHeader @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: SubMenuHeaderBinding =
    SubMenuHeaderBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

  /**
   * Without attributes the headline keeps whatever text the layout sets.
   */
  var headline: String
    set(value) {
      binding.headlineText.text = value
    }
    get() = binding.headlineText.text.toString()

  private var parentCategory: String
    set(value) {
      binding.parentCategoryText.text = value
    }
    get() = binding.parentCategoryText.text.toString()

  private var showAddIcon: Boolean
    set(value) {
      // INVISIBLE, not GONE, so the hidden button still keeps its space in the header layout.
      binding.addButton.visibility = if (value) VISIBLE else INVISIBLE
    }
    get() {
      return binding.addButton.visibility == VISIBLE
    }

  init {
    binding.addButton.visibility = INVISIBLE
    // The proxy is hidden here and never shown again by this class.
    binding.addButtonProxy.visibility = INVISIBLE

    if (attrs != null) {
      val attributes = context.obtainStyledAttributes(attrs, R.styleable.SubMenuHeader, 0, 0)
      // Missing string attributes become empty text; the add button defaults to hidden.
      headline = attributes.getString(R.styleable.SubMenuHeader_headline) ?: ""
      parentCategory = attributes.getString(R.styleable.SubMenuHeader_parentCategory) ?: ""
      showAddIcon = attributes.getBoolean(R.styleable.SubMenuHeader_showAddButton, false)
      attributes.recycle()
    }
  }

  fun setOnBackButtonClickListener(listener: (view: View) -> Unit) {
    // Registered on both the proxy and the visible button so a tap on either runs the same
    // listener.
    binding.backButtonProxy.setOnClickListener(listener)
    binding.backButton.setOnClickListener(listener)
  }

}
