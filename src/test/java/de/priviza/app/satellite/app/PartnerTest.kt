/*
 * Logs in with a partner account from the login screen and drives its inbox, line settings and
 * support screens. Results are read back from several places: the Firestore document of an inbox
 * event, the audio player's state, the ticket the support screen sends and the stored paths. Every
 * test starts through logIn, which waits for the open call's transcript in the inbox.
 */
package de.priviza.app.satellite.app

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.firestore.FirebaseFirestore
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The jobs of an account that logs in with the partner's account: its inbox, lines and support. */
class PartnerTest : AppTest() {

    @Before
    fun restartEndsNoTestProcess() = HostGuard.install()

    @After
    fun guardOff() = HostGuard.remove()

    /**
     * Partner account with uid 7200001. Its line reception has two members and two calls: call1,
     * open, with a voicemail, and call2, owned by the other member, which the first test expects
     * only after switching the inbox picker.
     */
    private val partner = """{"accounts": [{"email": "pia@praxis.example", "password": "secret1", "firstName": "Pia",
        "lastName": "Kern", "uid": "7200001", "origin": "priviza_account",
        "partner": {"name": "Praxis Kern", "featureFlags": {"hasNeoPbx": true}, "webusers": [{"id": "web2", "firstName": "Tom", "lastName": "Weber"}],
         "channels": [{"id": "reception", "name": "Reception", "numbers": ["+4930111222"], "members": ["web7200001", "web2"],
          "events": [{"id": "call1", "direction": "in", "number": "+4930999999",
            "voicemail": {"transcript": "Please call me back", "duration": 12}, "minutesAgo": 30},
           {"id": "call2", "direction": "in", "number": "+4930888888", "duration": 40, "owner": "web2", "minutesAgo": 20}]}]}}]}"""

    /** Logs in with the partner's account from the login screen, as a user does, and waits for the inbox. */
    private fun logIn() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        // Registers a frame callback that lays out pending Compose windows; content composed while
        // measuring would otherwise not appear after a screen change.
        Screen.layOutEachFrame()
        state(partner)
        loginPartner()
        Screen.waitFor("Please call me back")
    }

    /**
     * row is the string resource id of the settings row opened after the settings headline.
     */
    private fun openSettings(row: Int) {
        logIn()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(row))
    }

    private fun shows(text: String) = Screen.text().contains(text)

    /** The partner's inbox event [id], as its Firestore holds it. */
    private fun event(id: String): Map<String, Any?> {
        // The path joins the account's uid and the line's id. Each call makes a fresh get, and the
        // result is read only after the default fifteen-second wait.
        val task = FirebaseFirestore.getInstance().document("Accounts/7200001/channels/reception/inbox-events/$id").get()
        check(Screen.waitUntil { task.isComplete }) { "no answer for $id" }
        // A missing document gives an empty map, so a lookup such as unresolved yields null and
        // the caller's wait goes on.
        return task.result.data.orEmpty()
    }

    @Test
    fun `the inbox lists the partner line's open calls and all of them`() {
        logIn()
        // This is checked at once: logIn already waited for the inbox, so call2's formatted number
        // must be absent now.
        check(!shows("030 888888")) { "a done call shows under Open:\n${Screen.text()}" }
        Screen.click(app.getString(R.string.inbox_screen_picker_end))
        Screen.waitFor("030 888888")
    }

    @Test
    fun `a partner conversation is marked done and open again`() {
        logIn()
        // This is +4930999999 as the inbox formats it; the row is the first clickable node whose
        // label contains it.
        Screen.openMenuOf("030 999999")
        Screen.click(app.getString(R.string.menu_item_mark_as_done))
        check(Screen.waitUntil { event("call1")["unresolved"] == false }) { "not done: ${event("call1")}" }
        Screen.click(app.getString(R.string.inbox_screen_picker_end))
        Screen.openMenuOf("030 999999")
        Screen.click(app.getString(R.string.menu_item_mark_as_open))
        check(Screen.waitUntil { event("call1")["unresolved"] == true }) { "not open again: ${event("call1")}" }
    }

    @Test
    fun `a partner voicemail is fetched and played`() {
        logIn()
        Screen.click("Please call me back")
        Screen.waitFor(app.getString(R.string.media_player_play_button_description))
        val player = get<SatelliteAudioPlayer>()
        // tap, unlike click, neither retries nor settles; the wait below covers both.
        Screen.tap(app.getString(R.string.media_player_play_button_description))
        // Playing, stopped, or paused after some progress all count as played; paused at zero
        // progress does not.
        check(Screen.waitUntil { player.playerState.value.let {
            it is AudioPlayerState.PLAYING || it is AudioPlayerState.STOPPED || it is AudioPlayerState.PAUSED && it.progress > 0f
        } }) { "not played: ${player.playerState.value}" }
    }

    @Test
    fun `the partner's lines are listed and a line opens with its number`() {
        openSettings(R.string.numbers_and_groups_settings)
        Screen.waitFor("Praxis Kern")
        // A row's label joins its texts with spaces, so the line's name and number match as one
        // string.
        Screen.click("Reception 030 111222")
        Screen.waitFor(app.getString(R.string.information))
        Screen.waitFor("030 111222")
    }

    @Test
    fun `support offers the partner's ticket and no chat`() {
        openSettings(R.string.support)
        Screen.waitFor(app.getString(R.string.send_support_message))
        assertFalse(shows(app.getString(R.string.support_chat)))
    }

    @Test
    fun `a support message reaches the feedback service as the partner's ticket`() {
        openSettings(R.string.support)
        // The ticket's fields are JSON primitives read as strings, so the partner's NeoPbx flag
        // arrives as "true".
        val ticket = sendSupportMessage("Calls to the line drop")
        assertEquals("Calls to the line drop", ticket["description"]!!.jsonPrimitive.content)
        assertEquals("BUSINESS", ticket["plan"]!!.jsonPrimitive.content)
        assertEquals("Pia Kern", ticket["name"]!!.jsonPrimitive.content)
        assertEquals("true", ticket["isNeoPbx"]!!.jsonPrimitive.content)
    }

    @Test
    fun `the diagnostics are uploaded under the partner user's logs`() {
        openSettings(R.string.support)
        Screen.click(app.getString(R.string.submit_diagnostic_data))
        Screen.waitFor(app.getString(R.string.support_settings_upload_logs_confirmation_dialog_title))
        // The settings row and the dialog's button both show this text; in window order the dialog
        // comes later, so the last clickable node is its button.
        Screen.nodesShowing(app.getString(R.string.submit_diagnostic_data))
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // Twenty seconds for the upload confirmation, longer than the default wait.
        Screen.waitFor(app.getString(R.string.support_settings_upload_logs_success), 20)
        check(storedPaths().any { it.startsWith("user-logs/android/7200001") }) { "logs: ${storedPaths()}" }
    }
}
