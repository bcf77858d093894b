/*
 * Shows a headline that can give way to a contact search field, and moves the headline between a
 * resting position and a raised one. The constructor inflates the search_header layout into this
 * view, reads the headline from XML attributes and hands this view to listener objects for the
 * search icon, search field and clear button. clearSearch is the public way back to the resting
 * state. headlineCollapsed records where the headline sits, so each of the two animations runs
 * only from the opposite state.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import de.priviza.app.satellite.R
import de.priviza.app.satellite.contacts.ContactsSearchEditText

class SearchHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Reads and writes the text of headlineText directly and keeps no state of its own, so it
     * works only after init has inflated the layout.
     */
    var headline: String
        get() {
            return findViewById<TextView>(R.id.headlineText).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.headlineText).text = value
        }

    /**
     * getDimension returns pixels, and dividing by scaledDensity turns that back into an sp value:
     * 48 px at a scaledDensity of 2 gives 24.
     */
    val shrinkFontSize = context.resources.getDimension(R.dimen.fragment_header_fontsize_small) / resources.displayMetrics.scaledDensity
    val growFontSize = context.resources.getDimension(R.dimen.fragment_header_fontsize_large) / resources.displayMetrics.scaledDensity
    /**
     * False while the headline rests in place and true after growHeadline has moved it up. Each
     * animation method checks it, so neither runs twice in a row.
     */
    private var headlineCollapsed = false

    var searchEnabled = true
        set (value) {
            // Assigning the current value again does nothing, so disabling twice does not clear
            // the search a second time.
            if (value == field) {
                return
            }
            val searchIcon = findViewById<ImageView>(R.id.searchIcon)
            searchIcon.isEnabled = value

            if (value) {
                searchIcon.visibility = View.VISIBLE
            } else {
                // Disabling first resets any active search and then hides the icon with INVISIBLE,
                // which keeps its space in the layout. The backing field changes only after these
                // steps.
                clearSearch()
                searchIcon.visibility = View.INVISIBLE
            }
            field = value
        }

    var onChangedListener: ((String) -> Unit)? = null
    var onSearchClearedListener: (() -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this header. Every
        // findViewById below and in the properties depends on this running first.
        layoutInflater.inflate(R.layout.search_header, this, true)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.header, 0, 0
            )
            // Index 0 is the first attribute of R.styleable.header. A missing value yields an empty
            // headline.
            headline = typedArray.getString(0) ?: ""
            // The TypedArray is recycled once the single value has been read.
            typedArray.recycle()
        }

        // Each listener receives this header, so the interaction logic lives in those classes and
        // acts through this view.
        findViewById<AppCompatImageView>(R.id.searchIcon).setOnClickListener(SearchIconClickListener(this, context))
        findViewById<ContactsSearchEditText>(R.id.contactSearch).setOnEditorActionListener(SearchEditorActionListener(this))
        findViewById<ContactsSearchEditText>(R.id.contactSearch).addTextChangedListener(SearchTextWatcher(this))
        findViewById<ContactsSearchEditText>(R.id.contactSearch).onEditTextImeBackListener = SearchImeBackListener(this)
        findViewById<AppCompatImageButton>(R.id.clearButton).setOnClickListener(ClearButtonClickListener(this))
    }

    private fun collapseKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view attached to the window supplies a usable token, and the clear button is used
        // here.
        imm.hideSoftInputFromWindow(findViewById<ImageButton>(R.id.clearButton).windowToken, 0)
    }

    private fun shrinkHeadline() {
        // Runs only while the headline is raised, and undoes growHeadline.
        if (!headlineCollapsed) {
            return
        }
        // Slides in from half the parent's height above back to its own place. fillAfter keeps the
        // end position once the 200 ms run is over.
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0f, // fromXDelta
            TranslateAnimation.RELATIVE_TO_PARENT, 0f, // toXDelta
            TranslateAnimation.RELATIVE_TO_PARENT, -0.5f, // fromYDelta
            TranslateAnimation.RELATIVE_TO_PARENT, 0f
        )
        translateAnimation.repeatMode = 0
        translateAnimation.duration = 200
        translateAnimation.fillAfter = true

        findViewById<TextView>(R.id.headlineText).startAnimation(translateAnimation)
        // The two font sizes are passed in the reverse order of growHeadline.
        TextScaleAnimation.animate(findViewById<TextView>(R.id.headlineText), shrinkFontSize, growFontSize, 200)
        headlineCollapsed = false
    }

    private fun growHeadline() {
        if (headlineCollapsed) {
            return
        }
        // Moves up by half the parent's height and stays there through fillAfter. The flag is then
        // set to collapsed.
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0f, // fromXDelta
            TranslateAnimation.RELATIVE_TO_PARENT, 0f, // toXDelta
            TranslateAnimation.RELATIVE_TO_PARENT, 0f, // fromYDelta
            TranslateAnimation.RELATIVE_TO_PARENT, -0.5f
        )
        translateAnimation.repeatMode = 0
        translateAnimation.duration = 200
        translateAnimation.fillAfter = true

        findViewById<TextView>(R.id.headlineText).startAnimation(translateAnimation)
        TextScaleAnimation.animate(findViewById<TextView>(R.id.headlineText), growFontSize, shrinkFontSize, 200)
        headlineCollapsed = true
    }

    /**
     * Empties and hides the field, unfocuses it, hides the clear button, shows the icon and the
     * headline, hides the keyboard and lowers the headline if it is raised. The searchEnabled
     * setter calls this when search is disabled.
     */
    fun clearSearch() {
        findViewById<ContactsSearchEditText>(R.id.contactSearch).setText("")
        findViewById<ImageButton>(R.id.clearButton).visibility = INVISIBLE
        findViewById<ImageView>(R.id.searchIcon).visibility = VISIBLE
        findViewById<ContactsSearchEditText>(R.id.contactSearch).clearFocus()
        findViewById<TextView>(R.id.headlineText).visibility = VISIBLE
        findViewById<EditText>(R.id.contactSearch).visibility = INVISIBLE
        collapseKeyboard()
        shrinkHeadline()
    }

    private fun showKeyboard(context: Context) {
        // The no-argument Handler binds to the calling thread's Looper, and the runnable runs
        // there after 100 ms.
        Handler().postDelayed(
            ShowKeyboardRunnable(this, context),
            100
        )
    }

    companion object
}
