/*
 * Tests the beta settings reached through a deep link. A user without the beta toggle is sent
 * back, while one with it books Beta Plus and opens the support tickets. openBeta seeds an account
 * with the given feature toggles, logs in and launches the main activity with a VIEW intent for
 * the settings-beta link. plan reads the booked plan from Backend.state.
 */
package de.priviza.app.satellite.app.settings.beta

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zendesk.support.requestlist.RequestListActivity

class BetaTest : AppTest() {

    /**
     * [toggles] is spliced in unquoted as the account's featureToggles object.
     */
    private fun openBeta(toggles: String) {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "featureToggles": $toggles}]}""")
        login("anna@mail.example", "secret1")
        Screen.layOutEachFrame()
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.deeplink.example/settings-beta")))
    }

    private fun plan() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.plan }

    @Test
    fun `a user outside the beta is sent back to the settings`() {
        openBeta("{}")
        Screen.waitFor(app.getString(R.string.user_is_not_in_beta))
        Screen.waitFor(app.getString(R.string.support))
        // Being sent back books nothing, so the plan stays free.
        assertEquals("free", plan())
    }

    @Test
    fun `a beta user books Beta Plus and opens the beta tickets`() {
        openBeta("""{"androidBeta": true}""")
        Screen.waitFor(app.getString(R.string.settings_beta_plus_label))
        // The Beta Plus switch is taken as the first node with a toggle state and clicked through
        // its semantics action; the !! fails if it has no click action.
        Screen.nodesShowing("").first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        check(Screen.waitUntil { plan() == "plus" }) { "Beta Plus not booked" }
        Screen.click(app.getString(R.string.send_support_message_beta))
        // Drains every started activity each round until one is the Zendesk request list; drained
        // intents are gone for any later reads.
        check(Screen.waitUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == RequestListActivity::class.java.name }
        }) { "the ticket list did not open" }
    }
}
