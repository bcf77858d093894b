/*
 * Checks that the app starts the update screen from the backend's app/android settings. Each test
 * seeds that settings node through appAndroid, launches the main screen and then searches the
 * activities the app asked to start for UpdateActivity. updateScreen waits for that request and
 * opens the activity from the captured intent, so its texts and back handling can be checked.
 */
package de.priviza.app.satellite.app

import android.content.Intent
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.BuildConfig
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.update.UpdateActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The update the backend's /app/android asks for: for everyone (targetVersion) or for business users. */
class UpdateTest : AppTest() {

    /**
     * Only the two versions vary, while minVersion stays 1 and registration stays enabled. The
     * result is a JSON fragment meant to sit inside the braces of the state object.
     */
    private fun appAndroid(targetVersion: Int, businessMinVersion: Int) =
        """"rtdb": {"default": {"app/android": {"minVersion": 1, "targetVersion": $targetVersion,
        "registrationEnabled": true, "businessMinVersion": $businessMinVersion}}}"""

    /** The UpdateActivity the app asked Android to start (waits for it), opened as Android would. */
    private fun updateScreen(): UpdateActivity {
        var started: Intent? = null
        Screen.waitUntil {
            // nextStartedActivity removes one intent per call and the sequence ends at the first
            // null, so any intents queued before the match are used up.
            started = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == UpdateActivity::class.java.name }
            started != null
        }
        assertNotNull("UpdateActivity was not started", started)
        return launch(UpdateActivity::class.java, started!!).get()
    }

    @Test
    fun `a newer target version opens the update screen that can't be left`() {
        // A target far above the installed version code makes the update apply to every user.
        state("""{${appAndroid(targetVersion = 999999, businessMinVersion = 1)}}""")
        launchMain()
        val update = updateScreen()
        Screen.waitFor(app.getString(R.string.update_headline))
        Screen.waitFor(app.getString(R.string.update_description))
        // The back press must leave the activity running, which shows the screen cannot be
        // dismissed.
        update.onBackPressedDispatcher.onBackPressed()
        assertFalse(update.isFinishing)
    }

    @Test
    fun `the installed version as target asks for no update`() {
        // With both thresholds equal to the installed version code, neither the general nor the
        // business rule asks for an update.
        state("""{${appAndroid(targetVersion = BuildConfig.VERSION_CODE, businessMinVersion = BuildConfig.VERSION_CODE)}}""")
        launchMain()
        // Settling first gives the start-up checks time to run before the absence of an update
        // request is asserted.
        Screen.settle(3.0)
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == UpdateActivity::class.java.name })
    }

    @Test
    fun `a business user below the business minimum is asked to update`() {
        // The account belongs to a channel, and only businessMinVersion is above the installed
        // version, so the business description is expected rather than the general one.
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"}],
            "channels": [{"id": "team1", "name": "Team", "members": [{"email": "anna@mail.example", "admin": true}]}],
            ${appAndroid(targetVersion = 1, businessMinVersion = 999999)}}""")
        login("anna@mail.example", "secret1")
        launchMain()
        updateScreen()
        Screen.waitFor(app.getString(R.string.update_business_description))
    }
}
