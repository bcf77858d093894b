/*
 * Fills in the SMS feedback screen for a logged-in account, with the sender passed as an intent
 * extra. It submits the form and checks the single feedback record the backend stored.
 */
package de.priviza.app.satellite.settings.submenus.smsfeedback

import android.content.Intent
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.junit.Assert.assertEquals
import org.junit.Test

class SmsFeedbackTest : AppTest() {

    @Test
    fun `the feedback on a delivered SMS reaches the backend`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        // The indicateSender extra must come back as the provider field of the sent feedback.
        val activity = launch(SmsFeedbackActivity::class.java,
            SmsFeedbackActivity.getIntent(app).putExtra("indicateSender", "Netz AG")).get()
        activity.binding.smsFeedbackCommentInput.setText("arrived in seconds")
        Screen.click(app.getString(R.string.registration_next_button_label))
        Screen.waitFor(app.getString(R.string.sms_feedback_success_headline_received))
        // Both reads take the backend's lock, and the list is copied so it can be checked outside
        // the lock.
        val sent = synchronized(Backend.state) { Backend.state.smsFeedback.toList() }
        val uid = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.uid }
        assertEquals(1, sent.size)
        // Values are stringified and stripped of surrounding quotes before comparing. The uid must
        // be the logged-in account's.
        assertEquals(
            mapOf("provider" to "Netz AG", "comment" to "arrived in seconds", "successful" to "SUCCESSFULL", "uid" to uid),
            sent.single().mapValues { it.value.toString().trim('"') },
        )
    }
}
