/*
 * Checks that the welcome slides advance by themselves.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertTrue
import org.junit.Test

/** The welcome slides of the onboarding: a page each [TIME_PER_PAGE], then the next. */
class OutcomeTest : AppTest() {

    /** How far the slides are scrolled. */
    private fun scrolled(): Float = Screen.nodesShowing("")
        .mapNotNull { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) }.maxOfOrNull { it.value() } ?: -1f

    @Test
    fun `the slides turn to the next page when its time is up`() {
        launchMain()
        Screen.waitFor(app.getString(R.string.outcome_page1_title))
        val start = scrolled()
        // Integer division, so an odd width rounds down. Moving half a screen width counts as
        // turning the page.
        val halfPage = app.resources.displayMetrics.widthPixels / 2
        Screen.settle(5.0)
        // After five seconds the pager must not have moved half a page yet, and within eight more
        // it must have. This puts the page time between those two bounds.
        assertTrue(scrolled() < start + halfPage)
        assertTrue(Screen.waitUntil(8) { scrolled() >= start + halfPage })
    }
}
