/*
 * Tests address verification by letter: the banner an unverified account sees, requesting the
 * letter to the stored address or to a changed one, and entering the letter's code. Each test
 * seeds one account with a verification value it chooses, logs in and grants phone, audio and
 * notification permissions through Robolectric before launchMain. Results are checked both on
 * screen and in Backend.state, which the helpers read while holding its lock.
 */
package de.priviza.app.satellite.app.onboarding.verification

import android.Manifest
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The letter that verifies an account's address: the banner, the request, the code. */
class LetterVerificationTest : AppTest() {

    /**
     * Builds the backend state with [verification] spliced in. The streets map lists the streets
     * offered for postcode 10115 in Berlin, which is where the changed-address test picks
     * Chausseestraße.
     */
    private fun account(verification: String) = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "dateOfBirth": "1990-02-01", "street": "Invalidenstraße",
        "houseNumber": "5", "zip": "10115", "city": "Berlin", "verification": "$verification", "letterCode": "A1B2C3"}],
        "streets": {"10115": {"Berlin": ["Invalidenstraße", "Chausseestraße"]}}}"""

    /**
     * Seeds the state, logs in and grants the permissions, in that order, all before the caller's
     * launchMain.
     */
    private fun start(verification: String) {
        state(account(verification))
        login("anna@mail.example", "secret1")
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
        )
    }

    /**
     * Reads under the lock on Backend.state; the !! fails the test if the account is gone.
     */
    private fun verification() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.verification }

    private fun street() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.street }

    @Test
    fun `an unverified account sees the banner that asks to verify its address`() {
        start("none")
        launchMain()
        Screen.waitFor(app.getString(R.string.bandarole_verify_address))
    }

    @Test
    fun `the letter is requested to the confirmed address`() {
        start("none")
        launchMain()
        Screen.click(app.getString(R.string.bandarole_verify_address))
        Screen.waitFor("Invalidenstraße 5")
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.bandarole_enter_code))
        // Requesting the letter moves the stored verification from none to pending.
        assertEquals("pending", verification())
    }

    @Test
    fun `the letter goes to a changed address`() {
        start("none")
        launchMain()
        Screen.click(app.getString(R.string.bandarole_verify_address))
        Screen.click(app.getString(R.string.data_check_edit_x, app.getString(R.string.data_check_screen_address_hint)))
        Screen.click(app.getString(R.string.new_registration_street_hint))
        Screen.click("Chausseestraße")
        Screen.type(app.getString(R.string.new_registration_housenumber_hint), "7")
        Screen.click(app.getString(R.string.next))
        Screen.waitFor("Chausseestraße 7")
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.bandarole_enter_code))
        assertEquals(listOf("pending", "Chausseestraße"), listOf(verification(), street()))
    }

    @Test
    fun `the code of the letter verifies the account`() {
        start("pending")
        launchMain()
        Screen.click(app.getString(R.string.bandarole_enter_code))
        // The code is typed in lower case while the seeded letterCode is in upper case, so
        // acceptance here does not depend on letter case.
        Screen.type("[]", "a1b2c3")
        val banner = app.getString(R.string.bandarole_enter_code)
        // Waits for both the backend flag and the banner to disappear; on timeout the check
        // message carries the whole screen text.
        check(Screen.waitUntil(10) { verification() == "verified" && !Screen.text().contains(banner) }) { Screen.text() }
    }

    @Test
    fun `a wrong code is refused`() {
        start("pending")
        launchMain()
        Screen.click(app.getString(R.string.bandarole_enter_code))
        Screen.type("[]", "ZZZZZZ")
        Screen.waitFor(app.getString(R.string.verification_code_invalid))
        // A refused code leaves the verification at pending.
        assertEquals("pending", verification())
    }
}
