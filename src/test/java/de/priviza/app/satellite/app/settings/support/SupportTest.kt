/*
 * Checks the support screen of the settings. openSupport seeds one verified account that is an
 * admin of one organisation, opens the support entry and waits for the FAQ row, so each test that
 * uses it starts on a drawn hub. The tests check the hub's content and its FAQ link. One sends a
 * support message from an organisation account and reads the fields the feedback service received.
 * Another confirms that diagnostics reach the logs bucket only after the confirmation dialog is
 * accepted.
 */
package de.priviza.app.satellite.app.settings.support

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.BuildConfig
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.settings.feedback.FeedbackViewModel
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

class SupportTest : AppTest() {

    /**
     * The origin is a parameter so each test can choose the kind of account, while the
     * organisation and the admin membership stay the same.
     */
    private fun openSupport(origin: String) {
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "origin": "$origin"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}]}]}""", R.string.support)
        // Waiting for the FAQ row makes sure the hub has finished drawing before a test reads or
        // taps it.
        Screen.waitFor(app.getString(R.string.faq))
    }

    @Test
    fun `the support hub shows the version, the chat and the FAQ`() {
        openSupport("app_account")
        Screen.waitFor(BuildConfig.VERSION_NAME)
        Screen.waitFor(app.getString(R.string.support_chat))
        // The hub itself must not offer the send-message button; only the chat entry is expected
        // here.
        assertFalse(Screen.text().contains(app.getString(R.string.send_support_message)))
        Screen.click(app.getString(R.string.faq))
        // Robolectric records the intent the FAQ tap starts instead of running it. The intent must
        // be an ACTION_VIEW of a web address, and the http prefix also covers https.
        val faq = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, faq.action)
        assertTrue(faq.dataString!!.startsWith("http"))
    }

    @Test
    fun `an organisation account's support message reaches the feedback service as a business ticket`() {
        // Unlike openSupport, this state names the organisation on the account, sets the
        // organisation origin, and adds a channel of that organisation with the account as an
        // active admin.
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "origin": "organisation_account", "organisation": "org1"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}]}],
            "channels": [{"id": "ch1", "name": "Berg line", "organisation": "org1", "number": "+4930555000",
              "members": [{"email": "anna@mail.example", "admin": true, "active": true}]}]}""", R.string.support)
        // The fields are read as JSON primitives' content, so a missing field fails on the !!
        // rather than on the comparison.
        val ticket = sendSupportMessage("Calls to the line drop")
        assertEquals("Calls to the line drop", ticket["description"]!!.jsonPrimitive.content)
        // The plan must be BUSINESS for this organisation account, and the name joins first and
        // last name with one space.
        assertEquals("BUSINESS", ticket["plan"]!!.jsonPrimitive.content)
        assertEquals("Anna Berg", ticket["name"]!!.jsonPrimitive.content)
        assertEquals("anna@mail.example", ticket["email"]!!.jsonPrimitive.content)
    }

    @Test
    fun `the diagnostics are uploaded once the user consents`() {
        openSupport("app_account")
        Screen.click(app.getString(R.string.submit_diagnostic_data))
        Screen.waitFor(app.getString(R.string.support_settings_upload_logs_confirmation_dialog_title))
        // Nothing may be in the logs bucket while the dialog waits for consent, so an upload
        // started by the first tap alone fails here.
        assertTrue(logs().isEmpty())
        // The dialog's confirm button shows the same text as the row that opened it. The last
        // clickable node with that text is taken as the dialog's button, and its click action is
        // invoked directly.
        Screen.nodesShowing(app.getString(R.string.submit_diagnostic_data))
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // The upload is given a limit of 20 to report success.
        Screen.waitFor(app.getString(R.string.support_settings_upload_logs_success), 20)
        // The uid is read under the lock on Backend.state. The uploaded file must land under
        // users/<uid>/logs/android/.
        val uid = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.uid }
        // On failure, the message lists every stored path.
        assertTrue(logs().toString(), logs().any { it.startsWith("users/$uid/logs/android/") })
    }

    /** The paths in the logs bucket. */
    private fun logs() = storedPaths("example-project-logs")
}
