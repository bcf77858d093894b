/*
 * Tests the login screen: email and password login, its refusals, when Next is enabled, the
 * partner login behind a remote config switch, and the outside links. openLogin seeds the state
 * and taps the login entry; logIn also fills both fields and submits. Links are checked by reading
 * the activities the app asked Android to start, not by opening them.
 */
package de.priviza.app.satellite.app.onboarding.login

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import backend.Backend
import com.google.firebase.firestore.FirebaseFirestore
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /**
     * A single verified account with a voicemail; its transcript shows that the inbox has loaded.
     */
    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
        "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    private fun openLogin(state: String = account) {
        state(state)
        launchMain()
        Screen.click(app.getString(R.string.outcome_login))
    }

    private fun logIn(password: String, state: String = account) {
        openLogin(state)
        Screen.type(app.getString(R.string.registration_email_hint), "anna@mail.example")
        Screen.type(app.getString(R.string.registration_password_hint), password)
        Screen.click(app.getString(R.string.next))
    }

    /**
     * Next counts as enabled when a node showing it has a click action and no Disabled property;
     * one such node is enough.
     */
    private fun nextEnabled() = Screen.nodesShowing(app.getString(R.string.next))
        .any { it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Disabled) }

    /** The address of the next activity the app asked Android to start with [action]. */
    private fun started(action: String): String? {
        var uri: String? = null
        Screen.waitUntil(5) {
            // generateSequence drains Robolectric's queue of started activities until it returns
            // null. Intents with another action are used up and lost. Polling goes on for up to
            // five seconds, and null is returned if no matching intent arrives.
            uri = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }?.dataString
            uri != null
        }
        return uri
    }

    @Test
    fun `an account logs in with email and password and sees its inbox`() {
        logIn("secret1")
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `a wrong password is refused`() {
        logIn("wrong")
        Screen.waitFor(app.getString(R.string.login_failed_oauth))
    }

    @Test
    fun `Next waits for both fields`() {
        openLogin()
        Screen.type(app.getString(R.string.registration_email_hint), "anna@mail.example")
        assertFalse(nextEnabled())
        // A password made only of spaces must keep Next disabled, just like an empty one.
        Screen.type(app.getString(R.string.registration_password_hint), "   ")
        assertFalse(nextEnabled())
        Screen.type(app.getString(R.string.registration_password_hint), "secret1")
        assertTrue(nextEnabled())
    }

    @Test
    fun `an address of the partner's accounts is refused before any token is asked for`() {
        // Swapping the verification for a partner origin turns the account into a partner one. The
        // empty token list then shows the refusal came before any token request.
        logIn("secret1", account.replace("\"verification\": \"verified\"", "\"origin\": \"priviza_account\""))
        Screen.waitFor(app.getString(R.string.login_failed_not_a_satellite_account))
        assertTrue(synchronized(Backend.state) { Backend.state.accessTokens.isEmpty() })
    }

    @Test
    fun `the partner login shows once Remote Config enables it and reports a connection error when no partner account signs in`() {
        openLogin()
        assertTrue(Screen.nodesShowing(app.getString(R.string.login_priviza)).isEmpty())
        enablePartnerLogin()
        Screen.click(app.getString(R.string.login_priviza))
        Screen.waitFor(app.getString(R.string.login_failed_connection_error))
    }

    @Test
    fun `the partner login reaches the inbox with the SIP login of the app device it creates`() {
        // A partner account with one channel that has one number, signed in through loginPartner.
        state("""{"accounts": [{"email": "paul@partner.example", "password": "secret1", "firstName": "Paul",
            "lastName": "Weber", "uid": "paul1", "origin": "priviza_account",
            "partner": {"channels": [{"id": "line1", "name": "Office", "numbers": ["+4930555000"]}]}}]}""")
        loginPartner()
        // Reads the user's Firestore document and polls until the task completes. It returns the
        // nested mobileExtension.user field, which is null until the app writes it.
        fun extension() = FirebaseFirestore.getInstance().document("users/paul1").get()
            .let { task -> Screen.waitUntil { task.isComplete }; task.result.getString("mobileExtension.user") }
        assertTrue(Screen.waitUntil { extension() != null })
        // The field must equal the second value of the single app device the backend recorded
        // under the key built from the uid.
        assertEquals(synchronized(Backend.state) { Backend.state.appDevices.getValue("paul1webpaul1").single().second }, extension())
    }

    @Test
    fun `a partner account without a line reaches the inbox and stays there`() {
        state("""{"accounts": [{"email": "paul@partner.example", "password": "secret1", "firstName": "Paul",
            "lastName": "Weber", "uid": "paul1", "origin": "priviza_account", "partner": {}}]}""")
        loginPartner()
        // Settling for three seconds first gives any later navigation away from the inbox time to
        // happen before the check.
        Screen.settle(3.0)
        Screen.waitFor(app.getString(R.string.inbox_headline))
    }

    @Test
    fun `forgot password opens the configured reset address`() {
        openLogin()
        Screen.click(app.getString(R.string.login_forgot_password_label))
        // The address must be exactly the password reset URL from the configuration data source.
        assertEquals(get<ConfigurationDataSource>().passwordResetUrl, started(Intent.ACTION_VIEW))
    }

    @Test
    fun `the terms sheet of the partner login links to the terms`() {
        openLogin()
        enablePartnerLogin()
        Screen.click(app.getString(R.string.login_priviza_info))
        Screen.waitFor(app.getString(R.string.terms_and_conditions_description))
        Screen.click(app.getString(R.string.terms_and_conditions))
        assertEquals("https://www.company.example/utilites/agb", started(Intent.ACTION_VIEW))
    }
}
