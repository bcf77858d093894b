package de.priviza.app.satellite.app.onboarding.login

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Test

class LoginTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
        "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    private fun logIn(password: String) {
        state(account)
        launchMain()
        Screen.click(app.getString(R.string.outcome_login))
        Screen.type(app.getString(R.string.registration_email_hint), "anna@mail.example")
        Screen.type(app.getString(R.string.registration_password_hint), password)
        Screen.click(app.getString(R.string.next))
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
}
