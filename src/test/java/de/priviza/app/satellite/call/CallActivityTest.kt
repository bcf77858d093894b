/*
 * Runs the call screen against FarEnd. inCall grants the microphone, brings the phone online, and
 * logs in an account that has its own number. It then starts an outgoing call, waits until
 * something is dialled, lets FarEnd answer, and waits for the call activity to show a running
 * timer. The tests act on the screen and poll FarEnd or the backend with Phone.waitUntil, reading
 * the backend's state only while synchronized on it. The third test instead answers an incoming
 * team call that was registered at the backend beforehand.
 */
package de.priviza.app.satellite.call

import android.Manifest
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.telephony.Phone
import de.priviza.app.satellite.telephony.TelephonyInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Shadows.shadowOf

class CallActivityTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}]}"""

    /** An outgoing call the far end answered; the call screen shows it. */
    private fun inCall() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Phone.online()
        state(account)
        login("anna@mail.example", "secret1")
        // check fails the test at once if startCall refuses, rather than waiting for a dial that
        // will not come.
        check(get<TelephonyInteractor>().startCall("+4930123456"))
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        FarEnd.answer()
        // "00:0" matches a timer in its first ten seconds, so the answered call is already being
        // counted on screen.
        check(Phone.waitUntil { Phone.activity(CallActivity::class.java) != null && Screen.text().contains("00:0") }) { Screen.text() }
    }

    @Test
    fun `in a call the microphone is muted, the speaker turned on, tones sent and the call hung up`() {
        inCall()
        Screen.click(app.getString(R.string.call_mute_label))
        check(Phone.waitUntil { !FarEnd.isMicrophoneConnected }) { "the microphone stays connected" }
        Screen.click(app.getString(R.string.audio_device_speaker))
        check(Phone.waitUntil { FarEnd.isSpeakerConnected }) { "the speaker is not on" }
        Screen.click(app.getString(R.string.call_dial_label))
        // Four then Two must reach the far end as the digits 42, in that order.
        Screen.click("(Four)")
        Screen.click("(Two)")
        check(Phone.waitUntil { FarEnd.dtmfDigits == "42" }) { "tones sent: ${FarEnd.dtmfDigits}" }
        Screen.click(app.getString(R.string.hangup))
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED })
    }

    @Test
    fun `after the call ends the call is rated and the rating reaches the backend`() {
        inCall()
        FarEnd.hangUp()
        Screen.click(app.getString(R.string.callrating_thumbs_up))
        // The test first waits for any rating to arrive, then asserts that exactly one was stored,
        // so a duplicate send would fail it.
        check(Phone.waitUntil { synchronized(Backend.state) { Backend.state.callRatings.isNotEmpty() } }) { Screen.text() }
        synchronized(Backend.state) { assertEquals(1, Backend.state.callRatings.size) }
    }

    @Test
    fun `the speech analysis of a team call is stopped from the call screen`() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Phone.online()
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "avvSigned": true, "members": [{"email": "anna@mail.example", "admin": true, "ai": true}]}],
            "channels": [{"id": "team1", "name": "Sales", "organisation": "org1", "number": "+4930222222", "members": [{"email": "anna@mail.example", "admin": true}]}]}""")
        login("anna@mail.example", "secret1")
        // The call is registered under the team channel before it is answered. The same id is
        // handed to answerIncomingCall as callId, so the backend's record and the app's call
        // match.
        Backend.registerCall("call-8", "team1")
        Phone.answerIncomingCall("+4930999999", "callId" to "call-8", "recipientType" to "business-team", "recipient" to "Sales")
        Screen.click(app.getString(R.string.call_ai_disable_cta))
        // Stopping the analysis shows up as aiRunning turning false on the backend's record of
        // call-8. The !! fails the test if that call was never registered.
        check(Phone.waitUntil { synchronized(Backend.state) { Backend.state.calls["call-8"]!!.aiRunning == false } }) { Screen.text() }
    }
}
