/*
 * Checks outgoing calls from the dialpad. loggedIn grants the microphone, brings the phone online,
 * seeds the backend, logs in and returns the main activity controller so tests can hand it new
 * intents. dial taps digits by their spoken content description and then the call button. FarEnd
 * then exposes the dialled URI, call state, registered accounts and headers. Offline cases clear
 * the shadowed connectivity state after the dialpad is open.
 */
package de.priviza.app.satellite.app.dialpad

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.telephony.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.pjsip.pjsua2.FarEnd
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class DialpadTest : AppTest() {

    /**
     * A verified account with its own number, used by default in loggedIn.
     */
    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified", "number": "+4930111111"}]}"""

    /**
     * The value is the result of launchMain, which tests use to deliver tel and process-text
     * intents to the running activity.
     */
    private fun loggedIn(json: String = account) = run {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Phone.online()
        state(json)
        login("anna@mail.example", "secret1")
        launchMain()
    }

    private fun goOffline() {
        // Both the network list and the active network info are cleared, so a check of either one
        // finds no connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            clearAllNetworks()
            setActiveNetworkInfo(null)
        }
    }

    private fun dial(digits: String) {
        val words = listOf("Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine")
        // Char arithmetic gives the digit's index: '3' - '0' is 3, so the button labelled (Three)
        // is tapped.
        digits.forEach { Screen.click("(${words[it - '0']})") }
        Screen.click(app.getString(R.string.content_description_start_call))
    }

    @Test
    fun `a number typed on the dialpad is called, answered, hung up and offered again for redial`() {
        loggedIn()
        Screen.click(app.getString(R.string.dialpad))
        dial("030123456")
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        // The leading 0 of 030123456 becomes 0049, giving 004930123456 as the SIP user part.
        assertEquals("sip:004930123456@voice.example", FarEnd.lastDialledUri)
        // answer moves the call to CONFIRMED, which must hold before hangup is pressed.
        FarEnd.answer()
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED })
        Screen.click(app.getString(R.string.hangup))
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED }) { Screen.text() }
        // The condition never holds, so this waits out the full period before the redial attempt.
        Phone.waitUntil(6) { false }
        // With an empty field, the first call tap only fills in the last number, shown by the
        // backspace button appearing. The second tap then dials it.
        Screen.click(app.getString(R.string.content_description_start_call))
        Screen.waitFor(app.getString(R.string.content_description_backspace))
        Screen.click(app.getString(R.string.content_description_start_call))
        // EARLY is enough to show the call went out again, and to the same URI.
        check(Phone.waitUntil { FarEnd.callState == pjsip_inv_state.PJSIP_INV_STATE_EARLY }) { "the last number is not called again" }
        assertEquals("sip:004930123456@voice.example", FarEnd.lastDialledUri)
    }

    @Test
    fun `a partner login calls out with the SIP login of its app device`() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Phone.online()
        // A partner account with one channel number and no number of its own. It logs in through
        // loginPartner instead of login.
        state("""{"accounts": [{"email": "paul@partner.example", "password": "secret1", "firstName": "Paul", "lastName": "Weber",
            "uid": "paul1", "origin": "priviza_account", "partner": {"channels": [{"id": "line1", "numbers": ["+4930555000"]}]}}]}""")
        loginPartner()
        Screen.click(app.getString(R.string.dialpad))
        dial("030123456")
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        // The backend state is read under its lock, and the single app device under this key is
        // the expected SIP login.
        val device = synchronized(Backend.state) { Backend.state.appDevices.getValue("paul1webpaul1").single().second }
        // Every registered account's user part must equal that device, so no other login is
        // registered.
        assertEquals(listOf(device), FarEnd.registeredAccounts.map { it.substringAfter("sip:").substringBefore("@") })
    }

    @Test
    fun `a tel link tapped elsewhere opens the dialpad with its number, which is called`() {
        // The tel intent arrives at the already running activity, and +49307654321 is dialled as
        // 0049307654321.
        loggedIn().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:+49307654321")))
        Screen.waitFor(app.getString(R.string.content_description_backspace))
        Screen.click(app.getString(R.string.content_description_start_call))
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        assertEquals("sip:0049307654321@voice.example", FarEnd.lastDialledUri)
    }

    @Test
    fun `a tel link that starts the app opens the dialpad with its number`() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        state(account)
        login("anna@mail.example", "secret1")
        // Here the tel intent is the launch intent itself, and no phone setup is needed because
        // nothing is dialled.
        launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("tel:+4930123456")))
        Screen.waitFor("[+4930123456]")
    }

    @Test
    fun `the team line chosen for the next call is the line the call goes out on`() {
        // A plus-plan user in an organisation that has a team channel with its own number, so the
        // line picker offers Sales.
        loggedIn("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "verification": "verified", "number": "+4930111111", "plan": "plus"}],
            "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}]}],
            "channels": [{"id": "team1", "name": "Sales", "organisation": "org1", "number": "+4930222222",
            "members": [{"email": "anna@mail.example", "admin": true}]}]}""")
        Screen.click(app.getString(R.string.dialpad))
        Screen.click(app.getString(R.string.content_description_select_outgoing_number))
        Screen.waitFor(app.getString(R.string.line_selection_bottomsheet_title))
        Screen.click("Sales")
        dial("030123456")
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        // The chosen line reaches the far end as the X-Satellite-Channel-Id header carrying the
        // channel id.
        assertEquals("team1", FarEnd.lastHeaders["X-Satellite-Channel-Id"])
    }

    @Test
    fun `without a network nothing is dialled and the user is told`() {
        loggedIn()
        Screen.click(app.getString(R.string.dialpad))
        goOffline()
        dial("030123456")
        // settle gives the app time to react before the test checks that the no-network toast
        // showed and nothing was dialled.
        Screen.settle(2.0)
        assertEquals(app.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast())
        assertNull(FarEnd.lastDialledUri)
    }

    @Test
    fun `without a network an emergency number still goes to the phone's own dialer`() {
        loggedIn()
        // CALL_PHONE lets the app hand 112 to the system dialer with ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        Screen.click(app.getString(R.string.dialpad))
        goOffline()
        dial("112")
        Screen.settle(2.0)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, started?.action)
        assertEquals("tel:112", started?.dataString)
        // The emergency route must not show the no-network toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.error_no_network)))
    }

    @Test
    fun `text selected in another app and sent to this app opens the dialpad with it, which is called`() {
        // The selected text contains a space, and 030 7654321 is dialled as 0049307654321, the
        // same as the tel link.
        loggedIn().newIntent(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, "030 7654321"))
        Screen.waitFor(app.getString(R.string.content_description_backspace))
        Screen.click(app.getString(R.string.content_description_start_call))
        check(Phone.waitUntil { FarEnd.lastDialledUri != null }) { "nothing was dialled" }
        assertEquals("sip:0049307654321@voice.example", FarEnd.lastDialledUri)
    }
}
