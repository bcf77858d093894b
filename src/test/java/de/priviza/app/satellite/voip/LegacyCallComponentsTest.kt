/*
 * Drives call handling through the headset and through VoipService's own commands. In the first
 * test, a headset hook key broadcast answers a ringing call, and a second press hangs it up. In
 * between, a Bluetooth SCO output device plus a headset connection broadcast must add a Bluetooth
 * entry to the in-call audio devices. In the second test, VoipService is started by hand and given
 * start commands to register, dial, hold and hang up. Both tests log in first, so the push and the
 * SIP registration have an account.
 */
package de.priviza.app.satellite.voip

import android.Manifest
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.KeyEvent
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.audio.AudioDevice
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import de.priviza.app.satellite.telephony.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

class LegacyCallComponentsTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}]}"""

    private fun loggedIn() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Phone.online()
        state(account)
        login("anna@mail.example", "secret1")
    }

    private fun headsetButton() {
        // A KEYCODE_HEADSETHOOK key-up sent to this app's package only. The same key answers while
        // ringing and hangs up while in a call.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)))
    }

    /**
     * A getter, so each poll in Phone.waitUntil reads the current value.
     */
    private val callState get() = get<CallStateRepository>().callState.value

    @Test
    fun `the headset button answers a ringing call and hangs it up, a bluetooth headset joins the audio devices`() {
        loggedIn()
        Phone.push("incoming_call", "anumber" to "+4930999999", "callId" to "call-1")
        // No notification is used here; the push alone must bring the call state to
        // IncomingRinging.
        check(Phone.waitUntil { callState is CallState.IncomingRinging }) { "not ringing: $callState" }
        headsetButton()
        // An answer shows first as the SIP registration; only then does FarEnd ring the call in.
        check(Phone.waitUntil { FarEnd.registeredAccounts.isNotEmpty() }) { "the headset did not answer: $callState" }
        FarEnd.ringIn("sip:+4930999999@voice.example")
        check(Phone.waitUntil { callState is CallState.InCall }) { "not in call: $callState" }

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The output device is set before the broadcast, so it is already listed when the app
        // reacts to the connection change.
        shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()))
        app.sendBroadcast(Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).setPackage(app.packageName))
        check(Phone.waitUntil { (callState as? CallState.InCall)?.availableAudioDevices?.any { it is AudioDevice.Bluetooth } == true }) { "$callState" }

        headsetButton()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED }) { "not hung up: $callState" }
    }

    @Test
    fun `the legacy VoIP service registers, places a call, holds it and hangs up`() {
        loggedIn()
        // Built and started with start id 1 outside Phone, so the test holds the controller and
        // can send further commands to the same instance.
        val service = Robolectric.buildService(VoipService::class.java, Intent().setAction(VoipServiceCommands.START_SIP_STACK.name))
            .create().startCommand(0, 1)
        check(Phone.waitUntil { FarEnd.registeredAccounts.isNotEmpty() }) { "no account registered" }
        fun command(command: VoipServiceCommands, vararg extras: Pair<IntentParam, String>) {
            val intent = Intent().setAction(command.name)
            extras.forEach { (key, value) -> intent.putExtra(key.key(), value) }
            // The start id is the command's ordinal plus 2, so it is at least 2 and never reuses
            // id 1 from the first start.
            service.withIntent(intent).startCommand(0, command.ordinal + 2)
        }
        command(VoipServiceCommands.MAKE_CALL, IntentParam.PARAM_NUMBER to "+4930123456")
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        // The number is dialled as given here, unlike the Telecom path, which sends 004930123456.
        assertEquals("sip:+4930123456@voice.example", FarEnd.lastDialledUri)
        FarEnd.answer()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED })
        // Sent once from the unheld state, so the toggle must put the call on hold.
        command(VoipServiceCommands.TOGGLE_CALL_HOLD)
        check(Phone.waitUntil { FarEnd.isOnHold }) { "the call is not on hold" }
        command(VoipServiceCommands.HANG_UP_CALL)
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED })
        // Phone does not track this controller, so the test destroys the service itself.
        service.destroy()
    }
}
