/*
 * Checks when the app rating dialog appears after a call by storing the last call's metadata
 * before the main screen starts. afterCall seeds and logs in one verified account, grants the
 * audio and phone permissions, writes a CallMetadata stamped now with the given duration, and then
 * launches the main activity. Each test then reads the screen's text. The second test takes the
 * dialog's no-then-yes path into feedback and checks that feedback does not come back once the
 * activity is recreated.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.Manifest
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.model.CallMetadata
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

class AppRatingTest : AppTest() {

    private fun afterCall(seconds: Int): ActivityController<MainActivity> {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE)
        // setLastCallMetadata suspends, so it runs in runBlocking. It is written before
        // launchMain, so the metadata is already stored when the main activity starts.
        runBlocking { get<LastCallMetadataDataSource>().setLastCallMetadata(CallMetadata(System.currentTimeMillis(), seconds)) }
        return launchMain()
    }

    @Test
    fun `a short call asks for no rating`() {
        // This is a 100-second call. The other test's 600-second call does bring up the dialog, so
        // the cutoff lies between the two.
        afterCall(100)
        Screen.settle(3.0)
        assertFalse(Screen.text().contains(app.getString(R.string.dialog_app_rating_google_review_title)))
    }

    @Test
    fun `feedback chosen in the rating dialog opens once`() {
        val main = afterCall(600)
        Screen.waitFor(app.getString(R.string.dialog_app_rating_google_review_title))
        Screen.click(app.getString(R.string.no))
        Screen.waitFor(app.getString(R.string.dialog_app_rating_dissatisfied_title))
        Screen.click(app.getString(R.string.yes))
        Screen.waitFor(app.getString(R.string.feedback_title))
        main.get().onBackPressed()
        Screen.settle()
        assertFalse(Screen.text().contains(app.getString(R.string.feedback_title)))
        ShadowChoreographer.setPaused(false) // recreate() waits for the new window's first frame
        // Recreating after the back press is what tests "once": the new activity must not bring
        // the feedback screen back.
        main.recreate()
        Screen.framesFollowTheClock()
        Screen.settle(3.0)
        assertFalse(Screen.text(), Screen.text().contains(app.getString(R.string.feedback_title)))
    }
}
