package de.priviza.app.satellite.app.settings.design

import android.Manifest
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Advanced settings (job T10): the contacts' sort order. */
class AdvancedSettingsTest : AppTest() {

    @Test
    fun `contacts are sorted by first name once chosen`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"}]}""")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.settings_advanced_settings))
        Screen.click(app.getString(R.string.settings_contacts_sort_order_row_description))
        Screen.click(app.getString(R.string.settings_contacts_sort_order_firstname))
        check(Screen.waitUntil { runBlocking { get<ContactsPreferencesDataSource>().sortingOrder.first() } == ContactsSortingOrder.FIRSTNAME }) {
            "the sort order was not stored"
        }
    }
}
