/*
 * Checks that a logged-in account starting without the permissions is sent to the permission
 * screen, and that the screen does not come back once they are granted.
 */
package de.priviza.app.satellite.app.onboarding.permission

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The permissions the app needs, asked for again when one is missing. */
class PermissionTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
        "lastName": "Berg", "verification": "verified"}]}"""

    /**
     * Granting these four in the shadow application makes the app's permission checks report them
     * as held.
     */
    private fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
    )

    /** What a user does on the permission screen: allows each in the system's prompt. */
    private fun allowEach() {
        Screen.waitFor(app.getString(R.string.registration_permissions_notification_state_switch))
        grantAll()
        // Every toggleable node is clicked through its semantics OnClick action, which stands in
        // for the user allowing each system prompt.
        Screen.nodesShowing("").filter { SemanticsProperties.ToggleableState in it.config }
            .forEach { it.config[SemanticsActions.OnClick].action?.invoke() }
        // Settling lets the switches update before Finish is tapped.
        Screen.settle()
    }

    @Test
    fun `a revoked permission is asked for again after the start`() {
        state(account)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.waitFor(app.getString(R.string.permission_title))
        allowEach()
        Screen.click(app.getString(R.string.finish))
        // The permission title must not reappear within three seconds, so waitUntil returning
        // false is the passing result.
        assertFalse(Screen.waitUntil(3) { Screen.text().contains(app.getString(R.string.permission_title)) })
    }
}
