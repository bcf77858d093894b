/*
 * Walks from DefaultOnboardingActivity to LoginActivity and through a login, launching each
 * activity by hand from the intent the previous one started. nextStarted polls the shadow
 * application for the next started activity and returns null if none comes within the wait.
 */
package de.priviza.app.satellite.login

import android.content.Intent
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.onboarding.DefaultOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The older onboarding and login screens (nothing in the app starts them now; they still work). */
class LoginActivityTest : AppTest() {

    private fun nextStarted(): Intent? {
        var intent: Intent? = null
        Screen.waitUntil(10) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent
    }

    @Test
    fun `the older onboarding leads to the older login, which logs in and starts the app over`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"}]}""")
        val onboarding = launch(DefaultOnboardingActivity::class.java, DefaultOnboardingActivity.createIntent(app))
        Screen.click(app.getString(R.string.login))
        // Both screens carry a button with the login label, so the onboarding is torn down before
        // the login screen is launched and its button clicked.
        onboarding.pause().stop().destroy()
        val login = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        launch(LoginActivity::class.java, login)
        Screen.type(app.getString(R.string.registration_email_hint), "anna@mail.example")
        Screen.type(app.getString(R.string.registration_password_hint), "secret1")
        Screen.click(app.getString(R.string.login))
        val restart = nextStarted()!!
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // CLEAR_TASK means the main activity starts over in a fresh task. A session at the backend
        // shows that the login actually reached it.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(synchronized(Backend.state) { Backend.state.sessions.isNotEmpty() })
    }
}
