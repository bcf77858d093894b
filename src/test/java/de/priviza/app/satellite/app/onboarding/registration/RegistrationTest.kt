/*
 * Drives registration in onboarding through the UI. Each test launches the app, picks the free
 * plan and then checks what the name, birth date, e-mail and password steps accept or refuse.
 * Tests that reach the e-mail step call state(Registration.STATE) before launchMain, so the
 * backend holds that state when the app starts. Two helpers work on the Compose semantics
 * directly: one tells whether a labelled control is disabled, and the other places the text
 * cursor.
 */
package de.priviza.app.satellite.app.onboarding.registration

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.onboarding.Registration
import org.junit.Assert.assertTrue
import org.junit.Test

/** Name, birth date, e-mail address and password of a new account. */
class RegistrationTest : AppTest() {

    /**
     * True when at least one node showing [text] carries the Disabled semantics property; a node
     * that only shows the label, without the flag, does not count.
     */
    private fun isDisabled(text: String) = Screen.nodesShowing(text).any { SemanticsProperties.Disabled in it.config }

    /** Puts the cursor of the field labelled [field] at [position], as a finger's tap in its text does. */
    private fun moveCursor(field: String, position: Int) {
        // Takes the first node showing the label that also accepts SetSelection, which skips text
        // nodes that show the label but cannot be edited.
        val node = Screen.nodesShowing(field).first { SemanticsActions.SetSelection in it.config }
        // Equal start and end collapse the selection to a cursor, and true makes the indices count
        // in the entered text rather than its displayed form; a missing action is skipped without
        // error.
        node.config[SemanticsActions.SetSelection].action?.invoke(position, position, true)
        Screen.settle()
    }

    @Test
    fun `name and birth date are taken and the next screen greets by name`() {
        launchMain()
        Registration.chooseFreePlan()
        Registration.enterName(given = "Lena", birthday = "01.02.1990")
        Screen.click(app.getString(R.string.next))
        Screen.waitFor(app.getString(R.string.set_up_email_password_title, "Lena"))
    }

    @Test
    fun `a birth date of a child is refused`() {
        launchMain()
        Registration.chooseFreePlan()
        // The birth date must raise the too-young message, and next must also stay disabled.
        Registration.enterName(birthday = "01.01.2024")
        Screen.waitFor(app.getString(R.string.birthday_input_error_message_onboarding_younger_than_min))
        assertTrue(isDisabled(app.getString(R.string.next)))
    }

    @Test
    fun `an e-mail address already taken is refused`() {
        state(Registration.STATE)
        launchMain()
        Registration.chooseFreePlan()
        Registration.enterName()
        Screen.click(app.getString(R.string.next))
        Registration.enterLogin(email = "taken@mail.example")
        Screen.click(app.getString(R.string.set_up_email_password_submit))
        Screen.waitFor(app.getString(R.string.set_up_email_password_alert_satellite_text))
        // The e-mail step's title, formatted with the name, must still show, so the refusal keeps
        // the user on that step.
        assertTrue(Screen.text().contains(app.getString(R.string.set_up_email_password_title, "Lena")))
    }

    @Test
    fun `a free e-mail address with a confirmed password leads to the address, wherever the cursor stands`() {
        state(Registration.STATE)
        launchMain()
        Registration.chooseFreePlan()
        Registration.enterName()
        Screen.click(app.getString(R.string.next))
        Registration.enterLogin(password = "secret123")
        Screen.type(app.getString(R.string.registration_confirm_password_hint), "secret124")
        // A confirmation that differs by one character keeps submit disabled.
        assertTrue(isDisabled(app.getString(R.string.set_up_email_password_submit)))
        Screen.type(app.getString(R.string.registration_confirm_password_hint), "secret123")
        // Only the text counts, not where the cursor stands in it.
        moveCursor(app.getString(R.string.registration_confirm_password_hint), 3)
        Screen.click(app.getString(R.string.set_up_email_password_submit))
        Screen.waitFor(app.getString(R.string.enter_address_screen_title))
    }
}
