/*
 * Opens the settings for a verified account, goes to the account entry and tries to book plus. It
 * expects the booking screen and the message that billing is unavailable.
 */
package de.priviza.app.satellite.plus

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test

class PlusBookingTest : AppTest() {

    @Test
    fun `booking plus from the account tells that the play store's billing is unavailable and books nothing`() {
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""", R.string.my_satellite)
        Screen.click(app.getString(R.string.book_plus_description_cta))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
        Screen.waitFor(app.getString(R.string.settings_book_flatrate_plus_booking_service_unavailable_message))
        // The plan at the backend must stay free. single also fails if the seeded state has grown
        // a second account.
        assertEquals("free", synchronized(Backend.state) { Backend.state.accounts.single().plan })
    }
}
