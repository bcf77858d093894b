/*
 * Seeds a single account, opens the advanced settings through AppTest's openSettings, picks
 * first-name sorting, and checks the order stored in ContactsPreferencesDataSource rather than
 * anything on screen.
 */
package de.priviza.app.satellite.app.settings.design

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test

/** Advanced settings (job T10): the contacts' sort order. */
class AdvancedSettingsTest : AppTest() {

    @Test
    fun `contacts are sorted by first name once chosen`() {
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"}]}""", R.string.settings_advanced_settings)
        Screen.click(app.getString(R.string.settings_contacts_sort_order_row_description))
        Screen.click(app.getString(R.string.settings_contacts_sort_order_firstname))
        // Each poll reads the first value of the preference flow, so the check passes only once
        // the choice has been persisted.
        check(Screen.waitUntil { runBlocking { get<ContactsPreferencesDataSource>().sortingOrder.first() } == ContactsSortingOrder.FIRSTNAME }) {
            "the sort order was not stored"
        }
    }
}
