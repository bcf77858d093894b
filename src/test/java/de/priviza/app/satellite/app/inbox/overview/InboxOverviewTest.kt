/*
 * Drives the inbox screen through its UI against a seeded backend state. Each test grants the
 * call, phone number, audio and notification permissions, loads a JSON state, logs in, launches
 * the main screen and then taps and waits on visible text. The tests expect the default picker to
 * hold only the unanswered call and the call with a voicemail, and the end picker to hold every
 * conversation. From there they check marking done, deleting, dismissing the pinned message,
 * calling back and switching lines in the drawer. Numbers appear on screen in national form, so
 * +4930555555 is looked for as 030 555555.
 */
package de.priviza.app.satellite.app.inbox.overview

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.telephony.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.robolectric.Shadows.shadowOf

class InboxOverviewTest : AppTest() {

    /**
     * Four call events ordered by minutesAgo and one pinned message with a cta link, which one
     * test strips out. The first test expects the answered incoming call (it has a duration) and
     * the outgoing call to stay out of the default list.
     */
    private val inbox = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [
         {"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930123456", "duration": 75, "minutesAgo": 40},
         {"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
          "voicemail": {"transcript": "Please call me back", "duration": 12}, "minutesAgo": 30},
         {"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930555555", "minutesAgo": 20},
         {"account": "anna@mail.example", "type": "call", "direction": "out", "number": "+4940111222", "duration": 30, "minutesAgo": 10}],
        "messages": [{"account": "anna@mail.example", "id": "m1", "headline": "Try Plus now", "text": "More lines for you",
         "cta": "https://example.com/plus"}]}"""

    /**
     * Permissions are granted before launch, so the app opens straight on the inbox. Waiting for
     * the voicemail transcript makes sure the events have loaded before a test acts. A replacement
     * state must still contain that transcript, or this wait fails.
     */
    private fun openInbox(inbox: String = this.inbox) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        state(inbox)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.waitFor("Please call me back")
    }

    /**
     * This is a substring match over the whole screen text, so a number also matches inside a
     * longer text.
     */
    private fun shows(text: String) = Screen.text().contains(text)

    @Test
    fun `the inbox lists the open conversations and all of them`() {
        openInbox()
        Screen.waitFor("030 555555")
        // The absence is checked only after the unanswered call has appeared, so a missing number
        // cannot just mean the list is still loading.
        check(!shows("040 111222") && !shows("030 123456")) { "done calls show under Open:\n${Screen.text()}" }
        Screen.click(app.getString(R.string.inbox_screen_picker_end))
        Screen.waitFor("040 111222")
        Screen.waitFor("030 123456")
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `a conversation is marked done from its menu and open again`() {
        openInbox()
        Screen.openMenuOf("030 999999")
        Screen.click(app.getString(R.string.menu_item_mark_as_done))
        // waitUntil returns false on timeout instead of throwing, and check turns that into a
        // failure that carries the screen text.
        check(Screen.waitUntil { !shows("Please call me back") }) { "still open:\n${Screen.text()}" }
        // The conversation is reopened from the end list, and switching back to the start picker
        // then proves it returns there.
        Screen.click(app.getString(R.string.inbox_screen_picker_end))
        Screen.waitFor("Please call me back")
        Screen.openMenuOf("030 999999")
        Screen.click(app.getString(R.string.menu_item_mark_as_open))
        Screen.click(app.getString(R.string.inbox_screen_picker_start))
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `a conversation is deleted once the sheet confirms it`() {
        openInbox()
        Screen.openMenuOf("030 555555")
        Screen.click(app.getString(R.string.delete))
        // The first Delete only opens the confirming sheet, whose title has the formatted number
        // put into it. The second Delete, on the sheet, performs the deletion.
        Screen.waitFor(app.getString(R.string.inbox_overview_delete_conversation_bottom_sheet_title, "030 555555"))
        Screen.click(app.getString(R.string.delete))
        check(Screen.waitUntil { !shows("030 555555") }) { "not deleted:\n${Screen.text()}" }
        Screen.click(app.getString(R.string.inbox_screen_picker_end))
        Screen.waitFor("040 111222")
        // The end list is checked as well, because it also holds done conversations.
        check(!shows("030 555555")) { "a deleted conversation shows under All:\n${Screen.text()}" }
    }

    @Test
    fun `the pinned message is dismissed`() {
        openInbox()
        Screen.waitFor("More lines for you")
        // For the pinned message, opening its menu alone is expected to remove it; no menu item is
        // tapped.
        Screen.openMenuOf("More lines for you")
        check(Screen.waitUntil { !shows("More lines for you") }) { "the message stays:\n${Screen.text()}" }
    }

    @Test
    fun `a pinned message without a link is shown`() {
        // The regex removes the leading comma, the whitespace and the whole cta pair, so the JSON
        // stays valid and the message has no link.
        openInbox(inbox.replace(Regex(",\\s*\"cta\": \"[^\"]*\""), ""))
        Screen.waitFor("More lines for you")
    }

    @Test
    fun `a conversation is called back from its menu`() {
        Phone.online()
        openInbox()
        Screen.openMenuOf("030 555555")
        Screen.click(app.getString(R.string.menu_item_call))
        // The dial arrives asynchronously, so the test polls until a URI is recorded before
        // comparing it. The expected URI writes the number with 00 in place of the plus sign.
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        assertEquals("sip:004930555555@voice.example", FarEnd.lastDialledUri)
    }

    @Test
    fun `the drawer shows each line's unread count and switches the inbox to the line picked`() {
        Screen.layOutEachFrame()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        // The account has its own number and is a member of an organisation channel with another
        // number. One call goes to the account and two to the channel, so the drawer should show 2
        // beside the channel name.
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "verification": "verified", "number": "+4930111111", "plan": "plus"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}]}],
            "channels": [{"id": "team1", "name": "Sales", "organisation": "org1", "number": "+4930222222",
            "members": [{"email": "anna@mail.example", "admin": true}]}],
            "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999", "minutesAgo": 30},
             {"channel": "team1", "type": "call", "direction": "in", "number": "+4930444444", "minutesAgo": 20},
             {"channel": "team1", "type": "call", "direction": "in", "number": "+4930333333", "minutesAgo": 10}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.waitFor("030 999999")
        // The count may sit in a different semantics node than the name, or only in a content
        // description. So every node showing the channel name is flattened with label and searched
        // for the digit 2.
        check(Screen.waitUntil { Screen.nodesShowing("Sales").any { label(it).contains("2") } }) { "no unread count:\n${Screen.text()}" }
        // The account holder's full name is tapped first; only then is the channel entry tapped.
        Screen.click("Anna Berg")
        Screen.click("Sales")
        Screen.waitFor("030 444444")
        Screen.waitFor("030 333333")
        // After the switch only the channel's two calls may show, and the account's own call must
        // be gone.
        check(!shows("030 999999")) { "the other line's conversation shows:\n${Screen.text()}" }
    }

    /**
     * Joins a node's Text values and ContentDescription values with spaces. A node with neither
     * gives an empty string.
     */
    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")
}
