/*
 * Feeds push messages straight into FirebaseFCMService and checks the notifications it posts and
 * what their intents do. loggedIn grants microphone and notification permissions, brings the phone
 * online, and logs in an account with one incoming call that has a voicemail. push builds a
 * RemoteMessage from a bundle holding a type, a user id and extra pairs. shown polls the shadow
 * notification manager for a title. A tap is simulated by sending a notification's content intent,
 * and call-backs are checked through the URI FarEnd last dialled.
 */
package de.priviza.app.satellite.client.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.telephony.Phone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushNotificationTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
        "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun loggedIn() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Phone.online()
        state(account)
        login("anna@mail.example", "secret1")
    }

    /**
     * Without a userId, the push is addressed to the logged-in account. Its id is read from the
     * stored master SIP id, which must be present after login or !! fails the test.
     */
    private fun push(type: String, userId: String? = null, vararg data: Pair<String, String>) {
        val uid = userId ?: runBlocking { get<MasterSipIdPreferencesDataSource>().masterSipId.first()!!.id }
        val bundle = Bundle().apply {
            putString("type", type)
            putString("userId", uid)
            data.forEach { (key, value) -> putString(key, value) }
        }
        // Each push goes to a newly built and created service instance, with onMessageReceived
        // called directly.
        Robolectric.buildService(FirebaseFCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    private fun shown(title: String): Notification {
        var found: Notification? = null
        // found is set inside the polled block, so the match is at hand once the wait succeeds. On
        // failure, the message lists every posted title.
        check(Phone.waitUntil {
            found = notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }
            found != null
        }) { "no notification \"$title\": " + notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) } }
        return found!!
    }

    @Test
    fun `a missed call's notification calls the caller back`() {
        loggedIn()
        push("missed_call", null, "anumber" to "+4930999999")
        // The title shows the caller in national form, so +4930999999 becomes 030 999999.
        val notification = shown("030 999999")
        assertEquals(app.getString(R.string.notification_missed_call_content), notification.extras.getString(Notification.EXTRA_TEXT))
        notification.contentIntent.send()
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "the caller is not called back" }
        // The call-back dials in international form with a leading 00, so +4930999999 goes out as
        // 004930999999.
        assertEquals("sip:004930999999@voice.example", FarEnd.lastDialledUri)
    }

    @Test
    fun `an older missed call's notification calls its own caller back`() {
        loggedIn()
        push("missed_call", null, "anumber" to "+4930999999")
        // A second missed call comes from another number. Tapping the older notification must
        // still reach the older caller, not the latest one.
        push("missed_call", null, "anumber" to "+4930888888")
        shown("030 888888")
        // Waiting for the newer notification first makes sure both are posted before the older one
        // is tapped.
        shown("030 999999").contentIntent.send()
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "the caller is not called back" }
        assertEquals("sip:004930999999@voice.example", FarEnd.lastDialledUri)
    }

    @Test
    fun `another app's call-back request opens the app but calls no one`() {
        loggedIn()
        // The category and phone number extra form a call-back request from outside the app.
        // NEW_TASK is required to start an activity from the application context.
        app.startActivity(Intent(app, MainActivity::class.java).addCategory("START_CALLBACK_CATEGORY")
            .putExtra("MainActivity.extraPhoneNumber", "+4930999999").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Phone.serve()
        Screen.waitFor("Please call me back")
        // Waits up to 10 for a dial and expects none, so a false from waitUntil is the passing
        // case here.
        assertFalse("another app's number is called", Phone.waitUntil(10) { FarEnd.lastDialledUri != null })
    }

    @Test
    fun `a new event's notification opens the app`() {
        loggedIn()
        push("new_event", null, "title" to "New voicemail", "body" to "From 030 999999")
        shown("New voicemail").contentIntent.send()
        Phone.serve()
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `a push meant for another account shows nothing`() {
        loggedIn()
        // The push names an account other than the logged-in one. settle gives it time to be
        // handled before the check that no such notification was posted.
        push("new_info", "someone-else", "title" to "Info", "body" to "Not yours")
        Screen.settle(3.0)
        assertTrue(notifications.allNotifications.none { it.extras.getString(Notification.EXTRA_TITLE) == "Info" })
    }
}
