/*
 * Opens BookPlusActivity directly for a logged-in account and moves from the description to the
 * booking with its call to action. It expects a toast saying the booking service is unavailable,
 * since no play store billing exists in the test.
 */
package de.priviza.app.satellite.plus

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class BookPlusActivityTest : AppTest() {

    @Test
    fun `the older plus pop-up leads from the description to the booking, which has no play store here`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        launch(BookPlusActivity::class.java, BookPlusActivity.createIntent(app))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
        Screen.click(app.getString(R.string.book_plus_description_cta))
        // The toast is polled rather than read once. The failure message prints the screen to show
        // where the flow stopped.
        check(Screen.waitUntil { ShadowToast.getTextOfLatestToast() != null }) { "no message; the screen shows:\n${Screen.text()}" }
        assertEquals(app.getString(R.string.settings_book_flatrate_plus_booking_service_unavailable_message), ShadowToast.getTextOfLatestToast())
    }
}
