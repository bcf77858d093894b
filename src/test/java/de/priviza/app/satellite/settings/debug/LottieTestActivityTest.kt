/*
 * Checks the debug animation screen. A system property set before and cleared after each test
 * makes the spinner select items the way a device does. The spinner's adapter must list four
 * animation names in order, and selecting one must show it.
 */
package de.priviza.app.satellite.settings.debug

import android.widget.Spinner
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test

class LottieTestActivityTest : AppTest() {

    /** A pick goes through the spinner's own selection, as on a phone (whose listener gets the selected item's view). */
    @Before
    fun realSpinnerSelection() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }

    /**
     * Cleared after each test, so real spinner selection does not carry over into other tests.
     */
    @After
    fun defaultSpinnerSelection() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    @Test
    fun `the animation screen lists its animations and shows the one picked`() {
        val activity = launch(LottieTestActivity::class.java, LottieTestActivity.getIntent(app)).get()
        val spinner = activity.findViewById<Spinner>(R.id.animation_selection)!!
        val items = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) }
        assertEquals(listOf("controller_l5_7_3", "earth_idle", "morphing_button", "robot_congrats"), items)
        Screen.waitFor("controller_l5_7_3")
        // Index 3 is the fourth listed name, robot_congrats, which must then be shown and reported
        // as selected.
        spinner.setSelection(3)
        Screen.waitFor("robot_congrats")
        assertEquals("robot_congrats", spinner.selectedItem)
    }
}
