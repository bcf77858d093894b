/*
 * Drives an incoming call from push to hang-up under Robolectric. A push message is handed
 * straight to FirebaseFCMService, and the app posts notification 1000. Its full-screen intent
 * opens RingingActivity. Once the user answers or declines there, the app registers a SIP account,
 * and FarEnd rings the call into it. Each test logs in first, because push reads the master SIP id
 * that login stores. Every wait goes through Phone.waitUntil, which also runs the services and
 * activities the app starts meanwhile.
 */
package de.priviza.app.satellite.telephony

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.client.firebase.FirebaseFCMService
import de.priviza.app.satellite.core.domain.user.contract.MasterSipIdPreferencesDataSource
import de.priviza.app.satellite.ringing.RingingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class IncomingCallTest : AppTest() {

    /**
     * One verified account with a number of its own; loggedIn and the last test sign in with this
     * e-mail and password.
     */
    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}]}"""

    /**
     * Looked up on each use. The incoming call's notification has id 1000, and the permission
     * notice in the last test has id 1200.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Logged in, with the app open; the backend pushes [type] for the account's line. */
    private fun loggedIn() {
        // RECORD_AUDIO is granted here; the last test leaves it out to check that a call then does
        // not ring.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Phone.online()
        state(account)
        login("anna@mail.example", "secret1")
        launchMain()
    }

    private fun push(type: String, vararg data: Pair<String, String>) {
        // The push is addressed to the master SIP id stored at login. first() takes the stored
        // value, and !! fails the test when none is stored yet, so push only works after login.
        val uid = runBlocking { get<MasterSipIdPreferencesDataSource>().masterSipId.first()!!.id }
        val bundle = Bundle().apply {
            putString("type", type)
            putString("userId", uid)
            data.forEach { (key, value) -> putString(key, value) }
        }
        // A new service instance is built and given the message directly, so no Firebase delivery
        // is involved.
        Robolectric.buildService(FirebaseFCMService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    /** The incoming call rings: its notification's full-screen intent opens the ringing screen. */
    private fun ringing(): RingingActivity {
        // The caller +4930999999 must show as "030 999999" on the ringing screen below, so the app
        // is expected to format a German number nationally.
        push("incoming_call", "anumber" to "+4930999999", "callId" to "call-1")
        check(Phone.waitUntil { shadowOf(notifications).getNotification(1000) != null }) { "no incoming call notification" }
        // Sending the full-screen intent only records an activity start; the next Phone.waitUntil
        // turns it into a RingingActivity.
        shadowOf(notifications).getNotification(1000).fullScreenIntent.send()
        check(Phone.waitUntil { Phone.activity(RingingActivity::class.java) != null })
        val ringing = Phone.activity(RingingActivity::class.java)!!
        Screen.waitFor("030 999999")
        return ringing
    }

    /** The server sends the call to the account the app registers once the user answered. */
    private fun serverDelivers() {
        // The app registers its SIP account only after the user's answer, so this waits for the
        // registration before the call is rung into it.
        check(Phone.waitUntil { FarEnd.registeredAccounts.isNotEmpty() }) { "no SIP account registered" }
        FarEnd.ringIn("sip:+4930999999@voice.example")
    }

    @Test
    fun `an incoming call rings, is answered on the ringing screen and hung up by the caller`() {
        loggedIn()
        // Accepting triggers only the registration; the SIP call itself arrives afterwards through
        // serverDelivers and must reach the confirmed state.
        ringing().findViewById<View>(R.id.acceptCallButton)!!.performClick()
        serverDelivers()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED }) { "not answered" }
        check(Phone.waitUntil { get<CallStateRepository>().callState.value is CallState.InCall })
        FarEnd.hangUp()
        check(Phone.waitUntil { get<CallStateRepository>().callState.value is CallState.NoCall })
    }

    @Test
    fun `a declined incoming call is rejected towards the caller`() {
        loggedIn()
        // Declining still lets the server deliver the call, so the app can reject it with SIP
        // status 603 (Decline), which the assert checks.
        ringing().findViewById<View>(R.id.declineCallButton)!!.performClick()
        serverDelivers()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED })
        assertEquals(603, FarEnd.lastStatusCode)
    }

    @Test
    fun `a call withdrawn by the caller stops ringing`() {
        loggedIn()
        ringing()
        // Sent without a number or callId; this alone must clear the call state, notification 1000
        // and the ringing screen.
        push("incoming_call_terminated")
        check(Phone.waitUntil { get<CallStateRepository>().callState.value is CallState.NoCall })
        check(Phone.waitUntil { shadowOf(notifications).getNotification(1000) == null })
        check(Phone.waitUntil { Phone.activity(RingingActivity::class.java) == null }) { "the ringing screen stays" }
    }

    @Test
    fun `without the microphone permission a call does not ring and the user is told`() {
        // Unlike loggedIn, Telecom is switched on here, RECORD_AUDIO is not granted and the main
        // screen is not launched.
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELECOM, true)
        Phone.online()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        state(account)
        login("anna@mail.example", "secret1")
        push("incoming_call", "anumber" to "+4930999999", "callId" to "call-1")
        // Notification 1200 tells the user about the missing permission. The incoming call's
        // notification 1000 must not appear, and the call state must stay NoCall.
        check(Phone.waitUntil { shadowOf(notifications).getNotification(1200) != null }) { "no permission notification" }
        assertNull(shadowOf(notifications).getNotification(1000))
        assertEquals(CallState.NoCall, get<CallStateRepository>().callState.value)
    }
}
