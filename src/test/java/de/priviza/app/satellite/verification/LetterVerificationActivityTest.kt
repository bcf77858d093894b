/*
 * Checks that the code typed into LetterVerificationActivity turns the pending account in
 * Backend.state into a verified one.
 */
package de.priviza.app.satellite.verification

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Test

/** The older letter screen: the code of the letter typed in. */
class LetterVerificationActivityTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
        "lastName": "Berg", "street": "Invalidenstraße", "houseNumber": "5", "zip": "10115", "city": "Berlin",
        "verification": "pending", "letterCode": "A1B2C3"}]}"""

    /**
     * Read under Backend.state's lock, as the poll below reads it while the app's requests may
     * change it.
     */
    private fun verification() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.verification }

    @Test
    fun `the code typed in verifies the account`() {
        state(account)
        login("anna@mail.example", "secret1")
        launch(LetterVerificationActivity::class.java, LetterVerificationActivity.createIntent(app, LetterEntry.ENTER_CODE))
        Screen.layOutEachFrame()
        Screen.waitFor(app.getString(R.string.bandarole_enter_code))
        // Typed as a1b2c3 while the stored code is A1B2C3. The backend compares after trim only,
        // so the app must send the code in upper case for the account to become verified.
        Screen.type("[]", "a1b2c3")
        Screen.click(app.getString(R.string.next))
        // On timeout, the failure message is the text on screen.
        check(Screen.waitUntil(10) { verification() == "verified" }) { Screen.text() }
    }
}
