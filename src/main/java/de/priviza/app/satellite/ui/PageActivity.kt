package de.priviza.app.satellite.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.core.common.logging.Logger
import org.koin.android.ext.android.inject

/**
 * An activity that shows one fragment of [fragments] at a time in [fragmentContainerId]. The start
 * page must be set before the content view; it is shown once the view exists.
 */
abstract class PageActivity : AppCompatActivity() {
    abstract var fragmentContainerId: Int
    abstract var fragments: Array<Class<out Fragment>>

    /**
     * Names this pagination in logs and fragment tags.
     */
    abstract var paginationContextName: String

    private val logger: Logger by inject()
    private var currentIndex = 0

    fun setStartPage(pos: Int) {
        currentIndex = pos
    }

    fun currentFragmentIndex(): Int = currentIndex

    /**
     * A recreated activity keeps the fragment the system restored.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showPage(currentIndex)
        } else {
            currentIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY, currentIndex)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_INDEX_KEY, currentIndex)
    }

    /**
     * Positions outside the page list are ignored.
     */
    fun showPage(pos: Int) {
        if (pos !in fragments.indices) {
            logger.w("$paginationContextName: no page at position $pos")
            return
        }
        currentIndex = pos
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, fragments[pos], null, "$paginationContextName-$pos")
            .commit()
    }

    fun showNextPage() {
        if (currentIndex < fragments.size - 1) {
            showPage(currentIndex + 1)
        } else {
            finish()
        }
    }

    /**
     * Going back from the first page closes the activity.
     */
    fun showPreviousPage() {
        if (currentIndex > 0) {
            showPage(currentIndex - 1)
        } else {
            finish()
        }
    }

    companion object {
        private const val CURRENT_INDEX_KEY = "PageActivity.currentIndex"
    }
}
