/*
 * Checks that choosing the free plan on a fresh launch moves onboarding on to the screen that asks
 * for the name.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.onboarding.Registration
import org.junit.Test

class UserSwitchTest : AppTest() {

    @Test
    fun `the free plan leads to the name entry`() {
        launchMain()
        Registration.chooseFreePlan()
        Screen.waitFor(app.getString(R.string.enter_name_screen_description))
    }
}
