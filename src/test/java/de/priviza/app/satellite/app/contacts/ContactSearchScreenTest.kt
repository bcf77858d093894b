/*
 * Checks the contact search. Two phone contacts are installed through PhoneContacts and a
 * two-member team is seeded on the backend. The user then logs in, opens the contacts tab and
 * opens the search beside its headline. Each query replaces the previous one in the search field
 * and waits for the matching entry.
 */
package de.priviza.app.satellite.app.contacts

import android.Manifest
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneType
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ContactSearchScreenTest : AppTest() {

    /**
     * Both accounts share org1, which puts the second account into the logged-in user's team.
     */
    private val team = """{"accounts": [
        {"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "verification": "verified", "organisation": "org1"},
        {"email": "ben@mail.example", "password": "secret2", "firstName": "Ben", "lastName": "Kurz", "verification": "verified", "organisation": "org1"}],
        "organisations": [{"id": "org1", "name": "Acme", "type": "ORGANISATION",
          "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]}]}"""

    @Test
    fun `search finds the phone's contacts by name and number, the team's by name, and names a search without results`() {
        state(team)
        PhoneContacts.install().apply {
            add("Zoe", "Adler", "+4930111111" to PhoneType.TYPE_MOBILE)
            add("Carl", "Mann", "+4930333333" to PhoneType.TYPE_MOBILE)
        }
        // READ_CONTACTS is granted up front so the phone's contacts show without the permission
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.layOutEachFrame()
        Screen.click(app.getString(R.string.contacts_headline))
        Screen.waitFor("Mann")
        Screen.clickIconBeside(app.getString(R.string.contacts_headline))

        // The first query, adl, matches only a family name from the phone book, so the other phone
        // contact must not show.
        Screen.type("hallo", "adl")
        Screen.waitFor("Zoe Adler")
        assertFalse(Screen.text(), Screen.text().contains("Mann"))
        // 3333 occurs only in the second phone contact's number, so a match proves that numbers
        // are searched.
        Screen.type("[adl]", "3333")
        Screen.waitFor("Carl Mann")
        // kur matches only the team member, who is not in the phone book.
        Screen.type("[3333]", "kur")
        Screen.waitFor("Ben Kurz")
        // xyz matches nothing, and the no-results title repeats the query itself.
        Screen.type("[kur]", "xyz")
        Screen.waitFor(app.getString(R.string.contact_search_no_results_title, "xyz"))
    }
}
