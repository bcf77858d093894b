/*
 * Checks that a name edited from the data check shows there afterwards, and that a creation the
 * backend refuses keeps the user on the data check.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.onboarding.Registration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The data check: its data edited in place, and a creation the backend refuses. */
class DataCheckTest : AppTest() {

    @Test
    fun `a name edited from the data check shows there`() {
        state(Registration.STATE)
        launchMain()
        Registration.toDataCheck()
        Screen.waitFor("Lena Neu")
        // The edit button's label is built by formatting one string with the name field's label,
        // so the same resources are used here to find it.
        Screen.click(app.getString(R.string.data_check_edit_x, app.getString(R.string.data_check_screen_name_hint)))
        Screen.type(app.getString(R.string.new_registration_name_hint), "Lea")
        Screen.click(app.getString(R.string.next))
        Screen.waitFor("Lea Neu")
        Screen.waitFor(app.getString(R.string.data_check_screen_submit_with_verification))
    }

    @Test
    fun `an address taken meanwhile fails the creation with the error dialog`() {
        state(Registration.STATE)
        launchMain()
        Registration.toDataCheck()
        // Giving the existing account the new user's address turns the creation into a duplicate.
        synchronized(Backend.state) { Backend.state.accountByEmail("taken@mail.example")!!.email = "lena@mail.example" }
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.data_check_screen_dialog_error_message))
        assertTrue(Screen.text().contains(app.getString(R.string.data_check_screen_title)))
        // The app stays on the data check, and the backend still holds only the one seeded
        // account.
        synchronized(Backend.state) { assertEquals(1, Backend.state.accounts.size) }
    }
}
