/*
 * Switches beta plus on and off on the settings screen opened by deep link, for an account with
 * the android beta toggle set. After each click it checks the plan stored at the backend.
 * switchBelow finds the switch by walking the compose nodes in order, starting after the first one
 * whose text contains the label.
 */
package de.priviza.app.satellite.plus

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertTrue
import org.junit.Test

class BetaPlusTest : AppTest() {

    private fun plan() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.plan }

    /** The switch that follows [text]. */
    private fun switchBelow(text: String): SemanticsNode {
        val all = Screen.composeNodes()
        // If no node holds the text, start is -1 and the search begins at the very first node.
        // first throws when no switch follows.
        val start = all.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
        return all.drop(start + 1).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
    }

    @Test
    fun `a beta user switches beta plus on and off`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "featureToggles": {"androidBeta": true}}]}""")
        login("anna@mail.example", "secret1")
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.deeplink.example/settings-beta")))
        val label = app.getString(R.string.settings_beta_plus_label)
        Screen.waitFor(label)
        // The switch is looked up anew for each click and each check, since the screen may rebuild
        // its nodes once the plan changes.
        switchBelow(label).config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(Screen.waitUntil { plan() == "plus" })
        assertTrue(Screen.waitUntil { switchBelow(label).config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On })
        switchBelow(label).config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(Screen.waitUntil { plan() == "free" })
    }
}
