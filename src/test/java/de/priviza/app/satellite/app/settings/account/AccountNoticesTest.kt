/*
 * Tests the notices that the backend leaves in the realtime database under
 * settings/u1/notifications, and the dialogs the app shows for them at start. openApp seeds an
 * account with uid u1 together with the notice, grants permissions, logs in and launches the app.
 * rtdb then reads a path back to check what the app wrote after the user answered the dialog.
 */
package de.priviza.app.satellite.app.settings.account

import android.Manifest
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Notices the backend left for the account, shown when the app opens. */
class AccountNoticesTest : AppTest() {

    /**
     * [notice] is spliced unquoted into the default database object, so it must be a complete JSON
     * member with key and value.
     */
    private fun openApp(notice: String = "") {
        state("""{"accounts": [{"uid": "u1", "email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "verification": "verified"}], "rtdb": {"default": {$notice}}}""")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.layOutEachFrame()
    }

    private fun rtdb(path: String): Any? {
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        // Fails with the path if the read does not complete within the wait.
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    @Test
    fun `the first anniversary is congratulated with the year's figures once`() {
        openApp(""""settings/u1/notifications/firstAnniversary": {"dismissed": false, "payload": {"minutes": 1234, "monthWithMostMinutes": 2, "monthMinutes": 321}}""")
        Screen.waitFor(app.getString(R.string.first_anniversary_dialog_title))
        // Month 2 in the payload shows as March, so months count from zero; minutes 1234 and
        // monthMinutes 321 appear unchanged.
        Screen.waitFor(app.getString(R.string.first_anniversary_dialog_message, 1234, "March", 321))
        Screen.click("(" + app.getString(R.string.back) + ")")
        // Closing the dialog writes dismissed as true.
        assertTrue(Screen.waitUntil { rtdb("settings/u1/notifications/firstAnniversary/dismissed") == true })
        assertTrue(Screen.waitUntil { !Screen.text().contains(app.getString(R.string.first_anniversary_dialog_title)) })
    }

    @Test
    fun `an expired plus offers booking again and the notice goes`() {
        openApp(""""settings/u1/notifications/plusExpired": true""")
        Screen.waitFor(app.getString(R.string.dialog_plus_downgrade_title))
        Screen.click(app.getString(R.string.dialog_plus_downgrade_button))
        Screen.waitFor(app.getString(R.string.book_plus_description_headline))
        // Booking again removes the plusExpired notice, so the read returns null.
        assertTrue(Screen.waitUntil { rtdb("settings/u1/notifications/plusExpired") == null })
        assertEquals(false, Screen.text().contains(app.getString(R.string.dialog_plus_downgrade_title)))
    }
}
