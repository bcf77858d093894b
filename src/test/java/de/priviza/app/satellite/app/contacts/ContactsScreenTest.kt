/*
 * Checks the contacts tab. openContacts seeds the backend, installs a phone book with two contacts
 * (one with two numbers) plus any extras, grants the call permissions, brings the phone online,
 * logs in and opens the tab. Tests then read the rendered text through Screen, tap entries and
 * check the effects: the number pjsip's far end received, the intent the app started, or the
 * permission it requested. The main activity controller is kept in main because the permission
 * test must deliver the grant result to it by hand.
 */
package de.priviza.app.satellite.app.contacts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneType
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.telephony.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class ContactsScreenTest : AppTest() {

    /**
     * A single account with its own number and no team, used where only the phone book matters.
     */
    private val anna = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930100000"}]}"""

    /**
     * Two verified accounts in one organisation, so the logged-in user's team tab lists the other
     * member.
     */
    private val team = """{"accounts": [
        {"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "verification": "verified", "organisation": "org1"},
        {"email": "ben@mail.example", "password": "secret2", "firstName": "Ben", "lastName": "Kurz", "verification": "verified", "organisation": "org1"}],
        "organisations": [{"id": "org1", "name": "Acme", "type": "ORGANISATION",
          "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]}]}"""

    private lateinit var main: ActivityController<MainActivity>

    /** Anna's phone holds two contacts (and those [more] adds); she logs in and opens the contacts tab. */
    private fun openContacts(backend: String, granted: Boolean = true, more: PhoneContacts.() -> Unit = {}) {
        state(backend)
        PhoneContacts.install().apply {
            add("Zoe", "Adler", "+4930111111" to PhoneType.TYPE_MOBILE, "+4930222222" to PhoneType.TYPE_WORK)
            add("Carl", "Mann", "+4930333333" to PhoneType.TYPE_MOBILE)
            more()
        }
        // These three permissions are always granted, while READ_CONTACTS depends on granted so
        // the permission footer can be tested.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Phone.online()
        login("anna@mail.example", "secret1")
        main = launchMain()
        Screen.layOutEachFrame()
        Screen.click(app.getString(R.string.contacts_headline))
    }

    @Test
    fun `the phone's and the team's contacts are listed A to Z, the team tab keeps the team`() {
        openContacts(team)
        Screen.waitFor("Ben Kurz")
        Screen.waitFor("Zoe Adler")
        val shown = Screen.text()
        // Each name must appear before the next in the rendered text, which proves A to Z order
        // across phone contacts, team members and the bot entry.
        assertTrue(shown, shown.indexOf("Ben Kurz") < shown.indexOf("Carl Mann"))
        assertTrue(shown, shown.indexOf("Carl Mann") < shown.indexOf("satellite Bot"))
        assertTrue(shown, shown.indexOf("satellite Bot") < shown.indexOf("Zoe Adler"))
        // The picker's end segment is the team tab: phone-only contacts must disappear there while
        // the team member stays.
        Screen.click(app.getString(R.string.contact_screen_picker_end))
        // waitUntil returns false on timeout, so check fails with the screen text as its message.
        check(Screen.waitUntil { !Screen.text().contains("Adler") }) { Screen.text() }
        assertTrue(Screen.text().contains("Kurz"))
    }

    @Test
    fun `a contact whose first name begins with an accented letter is listed under the plain letter`() {
        openContacts(anna) { add("Émile", "Zola", "+4930444444" to PhoneType.TYPE_MOBILE) }
        Screen.waitFor("Émile Zola")
        // A line holding only E is the section letter, so the accented É is grouped under plain E.
        assertTrue(Screen.text(), "E" in Screen.text().lines())
    }

    @Test
    fun `without the contacts permission the dialog asks for it and granting shows the phone's contacts`() {
        openContacts(anna, granted = false)
        Screen.waitFor(app.getString(R.string.contacts_permission_footer_title))
        assertFalse(Screen.text().contains("Adler"))
        // The footer button opens the dialog, and the dialog's button asks Android for the
        // permission.
        Screen.click(app.getString(R.string.contact_permission_footer_cta))
        Screen.click(app.getString(R.string.dialog_contact_permission_cta))
        // Robolectric records the request on the activity's shadow, and its code and permissions
        // are reused for the result.
        val request = shadowOf(main.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        @Suppress("DEPRECATION")
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Screen.waitFor("Adler")
        // After the grant the dialog must be gone, not only the contacts shown.
        assertFalse(Screen.text().contains(app.getString(R.string.dialog_contact_permission_title)))
    }

    @Test
    fun `a contact with two numbers asks which one and calls it`() {
        openContacts(anna)
        // The contact with two numbers opens a selection sheet titled with its name instead of
        // dialling at once.
        Screen.click("Adler")
        Screen.waitFor(app.getString(R.string.contact_number_selection_sheet_title, "Zoe Adler"))
        // Tapping the tail of the work number picks +4930222222, which must then appear before the
        // @ of the dialled SIP URI.
        Screen.click("222222")
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled; the screen shows:\n${Screen.text()}" }
        assertTrue(FarEnd.lastDialledUri, FarEnd.lastDialledUri!!.contains("4930222222@"))
    }

    @Test
    fun `the bot contact is called from the contacts tab`() {
        // The bot entry is tapped without the contacts permission, so it stays reachable while the
        // phone book is hidden.
        openContacts(anna, granted = false)
        Screen.click(app.getString(R.string.call_bot_contact))
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled; the screen shows:\n${Screen.text()}" }
        assertTrue(FarEnd.lastDialledUri, FarEnd.lastDialledUri!!.contains("4915100000000@"))
    }

    @Test
    fun `a contact's menu opens its card in the phone's contacts app and its conversation in the inbox`() {
        // dropLast(1) removes the closing brace of the account JSON so an events array can be
        // appended. The voicemail comes from the second phone contact's number.
        openContacts(anna.dropLast(1) + """, "events": [{"account": "anna@mail.example", "type": "call", "direction": "in",
            "number": "+4930333333", "voicemail": {"transcript": "Please call me back", "duration": 12}}]}""")
        Screen.waitFor("Mann")
        Screen.clickIconBeside("Mann")
        Screen.click(app.getString(R.string.menu_item_open_contact_card))
        // checkNotNull fails with the message when the menu item started nothing.
        val card = checkNotNull(shadowOf(app).nextStartedActivity) { "no activity started" }
        assertEquals(Intent.ACTION_VIEW, card.action)
        // The second contact added gets contact_id 2 in PhoneContacts (one distinct id before it,
        // plus one), so the card URI ends in /2.
        assertEquals(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("2").build(), card.data)
        Screen.clickIconBeside("Mann")
        Screen.click(app.getString(R.string.menu_item_goto_inbox_dialog))
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `the team tab of an account without a team offers the business upsell`() {
        // This realtime-database carousel node supplies the upsell pages, and its English headline
        // is what the test waits for after tapping the upsell button.
        openContacts(anna.dropLast(1) + """, "rtdb": {"default": {"app/carousel/carousel_05e91eb1-c349-48ca-adb8-a61b44b991be": {
            "id": "carousel_05e91eb1-c349-48ca-adb8-a61b44b991be",
            "pages": {"p0": {"index": 0, "asset": {"type": "IMAGE", "image": {"de": {"primary": "https://cdn.example/team.png"}}},
              "headline": {"de": "Telefonieren im Team", "en": "Calling as a team"}, "contentText": {"de": "Ein Team", "en": "One team"}}}}}}}""")
        Screen.click(app.getString(R.string.contact_screen_picker_end))
        Screen.waitFor(app.getString(R.string.contacts_team_upsell_text))
        assertFalse(Screen.text().contains("Zoe Adler"))
        Screen.click(app.getString(R.string.contacts_team_upsell_button_label))
        Screen.waitFor("Calling as a team")
        // The upsell must open without any toast being shown.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
