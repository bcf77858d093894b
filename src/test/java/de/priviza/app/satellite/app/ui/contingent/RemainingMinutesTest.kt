/*
 * Checks what a tap on the free-minutes counter leads to. loggedIn grants the call and
 * notification permissions, seeds one verified account with a used-minutes count, origin and
 * channel type, logs in and opens the main screen. With 95 used, the tap offers Plus, which leads
 * to the booking page. With 100 used, the exhausted dialog leads an app account to the Plus
 * booking and tells a company account on a business-team channel that it cannot book.
 */
package de.priviza.app.satellite.app.ui.contingent

import android.Manifest
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RemainingMinutesTest : AppTest() {

    private fun loggedIn(minutesUsed: Int, origin: String = "app_account", channelType: String = "retail-single") {
        // The permissions are granted before the main screen starts, so the main screen opens with
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified", "origin": "$origin", "channelType": "$channelType", "minutesUsed": $minutesUsed}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.layOutEachFrame()
    }

    @Test
    fun `the few free minutes left are shown and a tap on them offers Plus, which leads to its booking and closes`() {
        loggedIn(minutesUsed = 95)
        // The counter is found by its ending, /100 plus the short minutes unit, whatever count
        // stands before it.
        Screen.click("/100 ${app.getString(R.string.minutes_short)}")
        Screen.click(app.getString(R.string.dialog_plus_advertising_button_text))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
        // The booking page must also show that the booking service is unavailable.
        Screen.waitFor(app.getString(R.string.settings_book_flatrate_plus_booking_service_unavailable_message))
    }

    @Test
    fun `with the free minutes used up an app account is led to the Plus booking`() {
        loggedIn(minutesUsed = 100)
        Screen.click("/100 ${app.getString(R.string.minutes_short)}")
        Screen.click(app.getString(R.string.dialog_free_minutes_exhausted_button_text))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
    }

    @Test
    fun `with the free minutes used up a company account is told it cannot book Plus`() {
        loggedIn(minutesUsed = 100, origin = "company_account", channelType = "business-team")
        Screen.click("/100 ${app.getString(R.string.minutes_short)}")
        Screen.click(app.getString(R.string.dialog_free_minutes_exhausted_button_text))
        // The company account gets the not-an-admin message instead of the booking page.
        Screen.waitFor(app.getString(R.string.dialog_free_minutes_exhausted_not_an_admin))
    }
}
