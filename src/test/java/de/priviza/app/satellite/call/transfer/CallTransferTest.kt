/*
 * Hands an answered team call over to a colleague. Two verified accounts of one organisation both
 * belong to the team channel, and the call is registered at the backend under that channel and
 * answered as a team call. The transfer sheet is then opened and the colleague picked by display
 * name. Confirming uses the sheet's own button: the last node showing the transfer label, climbed
 * to its first clickable parent, whose click action is invoked directly. The test then reads the
 * SIP URI the far end received and waits for the success message.
 */
package de.priviza.app.satellite.call.transfer

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.telephony.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.robolectric.Shadows.shadowOf

class CallTransferTest : AppTest() {

    @Test
    fun `a team call is handed on to a colleague chosen in the transfer sheet`() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Phone.online()
        state("""{"accounts": [
              {"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111", "organisation": "org1"},
              {"email": "ben@mail.example", "password": "secret2", "firstName": "Ben", "lastName": "Kurz", "verification": "verified", "number": "+4930333333", "organisation": "org1"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]}],
            "channels": [{"id": "team1", "name": "Sales", "organisation": "org1", "number": "+4930222222",
              "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]}]}""")
        login("anna@mail.example", "secret1")
        Backend.registerCall("call-7", "team1")
        Phone.answerIncomingCall("+4930999999", "callId" to "call-7", "recipientType" to "business-team", "recipient" to "Sales")
        Screen.click(app.getString(R.string.call_transfer_label))
        Screen.click("Ben Kurz")
        // The confirmation headline is formatted with the chosen name, so the wait proves the
        // right colleague was picked.
        Screen.waitFor(app.getString(R.string.call_transfer_confirm_headline, "Ben Kurz"))
        // The confirmation sheet's button, drawn over the call screen's button of the same label.
        Screen.nodesShowing(app.getString(R.string.call_transfer_label)).last()
            .let { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action?.invoke()
        check(Phone.waitUntil { FarEnd.lastTransferUri != null }) { Screen.text() }
        // The colleague's number loses its plus sign and becomes the user part of the SIP URI, so
        // +4930333333 goes out as sip:4930333333 at the voice host.
        assertEquals("sip:4930333333@voice.example", FarEnd.lastTransferUri)
        Screen.waitFor(app.getString(R.string.call_transfer_success, "Ben Kurz"))
    }
}
