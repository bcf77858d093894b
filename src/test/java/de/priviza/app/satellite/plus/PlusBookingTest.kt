package de.priviza.app.satellite.plus

import android.Manifest
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PlusBookingTest : AppTest() {

    @Test
    fun `booking plus from the account tells that the play store's billing is unavailable and books nothing`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.layOutEachFrame()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.my_satellite))
        Screen.click(app.getString(R.string.book_plus_description_cta))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
        Screen.waitFor(app.getString(R.string.settings_book_flatrate_plus_booking_service_unavailable_message))
        assertEquals("free", synchronized(Backend.state) { Backend.state.accounts.single().plan })
    }
}
