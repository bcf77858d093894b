/*
 * Places an outgoing call on a phone that reports Telecom, with MANAGE_OWN_CALLS granted.
 * TelephonyInteractor.startCall must return true, and FarEnd must then see the dialled SIP URI.
 * FarEnd then answers, ConnectionRepository must report an active connection, and FarEnd's hang-up
 * must end in the disconnected state.
 */
package de.priviza.app.satellite.telephony.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.TelecomManager
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.telephony.Phone
import de.priviza.app.satellite.telephony.TelephonyInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelecomManager

/** On a phone with Android's Telecom, calls go through the system, which binds SatelliteConnectionService. */
class ConnectionServiceTest : AppTest() {

    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}]}"""

    @Test
    fun `an outgoing call is placed through Telecom and its connection service`() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELECOM, true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_OWN_CALLS)
        Phone.online()
        val telecom = shadowOf(app.getSystemService(Context.TELECOM_SERVICE) as TelecomManager)
        // Makes the shadow carry out call requests, so the call can reach the app's connection
        // service.
        telecom.setCallRequestMode(ShadowTelecomManager.CallRequestMode.ALLOW_ALL)
        state(account)
        login("anna@mail.example", "secret1")
        check(get<TelephonyInteractor>().startCall("+4930123456"))
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        // On this path +4930123456 goes out as 004930123456, unlike the legacy VoIP service test,
        // which dials the number unchanged.
        assertEquals("sip:004930123456@voice.example", FarEnd.lastDialledUri)
        FarEnd.answer()
        check(Phone.waitUntil { get<ConnectionRepository>().hasActiveConnection() }) { "the Telecom connection is not active" }
        FarEnd.hangUp()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED })
    }
}
