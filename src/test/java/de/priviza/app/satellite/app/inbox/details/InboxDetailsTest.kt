/*
 * Checks the inbox conversation screen against seeded backend events. openInbox grants
 * permissions, seeds three events, logs in and waits for the inbox; openConversation then opens
 * one row and waits for the back button and an expected text. Effects are read from several sides:
 * the view model's state, the audio player and voicemail cache from Koin, the clipboard, the share
 * chooser the app started, and Firestore documents fetched through document. longClick and
 * clickExactly walk the Compose semantics tree to reach the node that owns the action.
 */
package de.priviza.app.satellite.app.inbox.details

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.audio.PreparingAudioState
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import de.priviza.app.satellite.core.domain.voicemail.PrepareAndPlayVoicemailUseCase
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf

class InboxDetailsTest : AppTest() {

    /**
     * Three events in order: a voicemail, an open SMS, and an open call with an AI recording.
     * Later tests address them in Firestore as event1, event2 and event3.
     */
    private val inbox = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
          "voicemail": {"transcript": "Please call me back", "duration": 120}, "minutesAgo": 30},
         {"account": "anna@mail.example", "type": "sms", "direction": "in", "number": "+4930777777",
          "text": "See you at noon", "open": true, "minutesAgo": 20},
         {"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930888888", "duration": 120,
          "open": true, "minutesAgo": 10, "recording": {"summary": "Talked about the offer",
          "keyPoints": ["Offer accepted", "Send contract"], "topics": ["Offer"], "transcript": "Hello there"}}]}"""

    /**
     * The single account's channel id, read under the backend state's lock, is the path segment of
     * its event documents.
     */
    private val channel get() = synchronized(Backend.state) { Backend.state.accounts.single().channelId }

    /**
     * Any state other than Loaded yields an empty list; otherwise the loaded lists are flattened
     * and only voicemail items kept.
     */
    private fun voicemails(model: InboxDetailsViewModel) =
        (model.uiState.value.eventState as? InboxDetailsEventsUiState.Loaded)?.events?.values?.flatten()
            ?.filterIsInstance<InboxDetailUiModel.Voicemail>().orEmpty()

    private fun openInbox(events: String = inbox) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        Screen.layOutEachFrame()
        state(events)
        login("anna@mail.example", "secret1")
        launchMain()
        // The voicemail transcript appearing in the list marks the inbox as loaded.
        Screen.waitFor("Please call me back")
    }

    private fun openConversation(row: String, shows: String, events: String = inbox) {
        openInbox(events)
        Screen.click(row)
        // The back button's description shows that the conversation screen, not the inbox, is
        // showing.
        Screen.waitFor(app.getString(R.string.icon_description_navigate_back))
        Screen.waitFor(shows)
    }

    @Test
    fun `a conversation opens with its voicemail and transcription`() {
        state(inbox)
        login("anna@mail.example", "secret1")
        launchMain()
        // The view model is taken straight from Koin with the caller's number as its argument, so
        // loading is checked without opening the screen.
        val model = GlobalContext.get().get<InboxDetailsViewModel> { parametersOf(EventNavigationArgs.CallerId("+4930999999")) }
        check(Screen.waitUntil { voicemails(model).any { it.transcription == "Please call me back" } }) {
            "the voicemail does not load: ${model.uiState.value}"
        }
    }

    @Test
    fun `an open voicemail carries the open mark in its bubble`() {
        // Only the voicemail has "minutesAgo": 30, so the replace marks just that event open.
        openConversation("Please call me back", "030 999999", inbox.replace("\"minutesAgo\": 30", "\"open\": true, \"minutesAgo\": 30"))
        // The open tag is looked for in parentheses, on the same line as the transcript.
        val open = "(${app.getString(R.string.event_tag_open)})"
        check(Screen.waitUntil { Screen.text().lines().any { "Please call me back" in it && open in it } }) { Screen.text() }
    }

    @Test
    fun `opening a conversation marks its events viewed by the user`() {
        openConversation("See you at noon", "030 777777")
        // A missing or non-list viewed field counts as empty, so the wait continues until an entry
        // is written.
        val viewed = Screen.waitUntil { (document("events/$channel/events/event2")["viewed"] as? List<*>).orEmpty().isNotEmpty() }
        check(viewed) { "not marked viewed: ${document("events/$channel/events/event2")}" }
        // Exactly one viewed entry is expected, and its user map carries the account's full name.
        val user = ((document("events/$channel/events/event2")["viewed"] as List<*>).single() as Map<*, *>)["user"] as Map<*, *>
        assertEquals("Anna Berg", user["userName"])
    }

    @Test
    fun `a voicemail is fetched and played`() {
        openConversation("Please call me back", "030 999999")
        val player = get<SatelliteAudioPlayer>()
        Screen.tap(app.getString(R.string.media_player_play_button_description))
        // The test host plays faster than a phone, so the voicemail may already have ended: STOPPED,
        // or paused past the start when the player's not-playing report comes after its end.
        check(Screen.waitUntil { player.playerState.value.let {
            // PLAYING shows playback started, while STOPPED, or PAUSED with progress above zero,
            // shows it already ran.
            it is AudioPlayerState.PLAYING || it is AudioPlayerState.STOPPED || it is AudioPlayerState.PAUSED && it.progress > 0f
        } }) {
            "not played: ${player.playerState.value}"
        }
    }

    @Test
    fun `a voicemail whose file address answers an error is not cached and the player reports the failure`() {
        openConversation("Please call me back", "030 999999")
        // preparingAudioState is read before the tap so its changes during preparation are
        // observed.
        val preparing = get<PrepareAndPlayVoicemailUseCase>().preparingAudioState
        // The backend hands out a voicemail file address it does not serve: the file answers 404.
        val backendUrl = System.getProperty("satellite.backend.url")
        // Appending /gone makes the file address answer 404, and the finally block restores the
        // property so later tests reach the real backend.
        System.setProperty("satellite.backend.url", "$backendUrl/gone")
        try {
            Screen.tap(app.getString(R.string.media_player_play_button_description))
            // Waiting for LOADED too ends the wait early if the file loads anyway, and the
            // assertions below then fail.
            check(Screen.waitUntil { preparing.value == PreparingAudioState.ERROR || preparing.value == PreparingAudioState.LOADED }) {
                "the voicemail is still loading: ${preparing.value}"
            }
        } finally {
            System.setProperty("satellite.backend.url", backendUrl)
        }
        // event1 is the voicemail's id, and nothing may be cached for it after the failed fetch.
        assertFalse("the error answer is cached as the voicemail", get<VoicemailCache>().exists("event1"))
        assertEquals(PreparingAudioState.ERROR, preparing.value)
        Screen.waitFor(app.getString(R.string.voicemail_error))
    }

    @Test
    fun `the SMS, the transcription and the number are copied or shared`() {
        openConversation("See you at noon", "030 777777")
        // Long-pressing a message bubble copies its text to the clipboard.
        longClick("See you at noon")
        check(Screen.waitUntil { clip() == "See you at noon" }) { "clipboard: ${clip()}" }
        // The back button is matched by its description in parentheses.
        Screen.click("(${app.getString(R.string.icon_description_navigate_back)})")
        Screen.waitFor("Please call me back")
        Screen.click("Please call me back")
        Screen.waitFor(app.getString(R.string.icon_description_navigate_back))
        longClick("Please call me back")
        check(Screen.waitUntil { clip() == "Please call me back" }) { "clipboard: ${clip()}" }
        // Long-pressing the number shares it in international form: +4930999999 for the shown 030
        // 999999.
        longClick("030 999999")
        val shared = sharedText()
        assertEquals("+4930999999", shared)
    }

    @Test
    fun `an event shows its AI key points, which are copied and shared, and its AI result is deleted`() {
        // The call row is opened by its number, and the headline then opens the event's details
        // with the AI tab.
        openConversation("030 888888", app.getString(R.string.event_details_incoming_call_headline))
        Screen.click(app.getString(R.string.event_details_incoming_call_headline))
        Screen.click(app.getString(R.string.event_details_tab_ai))
        Screen.waitFor("Offer accepted")
        longClick("Offer accepted")
        Screen.click(app.getString(R.string.copy))
        // Copy joins all key points with a newline, not only the pressed one.
        check(Screen.waitUntil { clip() == "Offer accepted\nSend contract" }) { "clipboard: ${clip()}" }
        longClick("Offer accepted")
        Screen.click(app.getString(R.string.share))
        assertEquals("Offer accepted\nSend contract", sharedText())
        // The delete icon is tapped by its description. The dialog's button carries the same word,
        // so clickExactly matches by the node's own text only.
        Screen.click("(${app.getString(R.string.delete)})")
        Screen.waitFor(app.getString(R.string.dialog_ai_summary_deletion_title))
        clickExactly(app.getString(R.string.delete))
        // A missing document also reads as an empty map, so the document must be non-empty before
        // the missing recording field counts as deleted.
        check(Screen.waitUntil { document("events/$channel/events/event3").let { it.isNotEmpty() && "recording" !in it } }) {
            "the AI result stays: ${document("events/$channel/events/event3")}"
        }
    }

    private fun document(path: String): Map<String, Any?> {
        // The named FirebaseApp satellite is used so the reads go to the same Firestore instance
        // the app writes.
        val task = FirebaseFirestore.getInstance(FirebaseApp.getInstance("satellite")).document(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        // A missing document gives null data and therefore an empty map.
        return task.result.data.orEmpty()
    }

    /**
     * Only the first clip item is read, and the result is null when nothing was copied.
     */
    private fun clip(): String? =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** The text of the share sheet the app opened last. */
    private fun sharedText(): String? {
        var started: Intent? = null
        // The first started activity is taken and must be a chooser, because the shared text sits
        // in the intent it wraps.
        check(Screen.waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }) { "nothing was shared" }
        val chooser = started!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.getStringExtra(Intent.EXTRA_TEXT)
    }

    /**
     * Text and content description are joined so a node can be found by either one.
     */
    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    /** Presses long on what shows [text] (or its nearest parent that takes a long press). */
    private fun longClick(text: String) {
        check(Screen.waitUntil(10) {
            // Among the matching nodes, the first whose own node or an ancestor has a long-click
            // action is used. A true result from the action ends the wait, and false retries.
            Screen.composeNodes().filter { label(it).contains(text) }.firstNotNullOfOrNull { found ->
                generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            }?.let { it.config[SemanticsActions.OnLongClick].action?.invoke() } ?: false
        }) { "nothing to press long shows \"$text\"; the screen shows:\n${Screen.text()}" }
        Screen.settle()
    }

    /** Taps the node whose own text is exactly [text] (a dialog's button beside an icon of that description). */
    private fun clickExactly(text: String) {
        check(Screen.waitUntil(10) {
            // Only the Text property is compared, so an icon whose content description equals text
            // is skipped.
            Screen.composeNodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } == text }
                ?.let { found -> generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke() } ?: false
        }) { "nothing to tap shows exactly \"$text\"; the screen shows:\n${Screen.text()}" }
        // settle lets the screen react to the tap before the caller checks it.
        Screen.settle()
    }
}
