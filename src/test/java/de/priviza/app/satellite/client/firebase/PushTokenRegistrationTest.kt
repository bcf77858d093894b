/*
 * Checks that the token handed out by the PlayServicesIssueTokens shadow is registered for the
 * logged-in user. The first test waits for the backend's push registration and for the token's
 * enabled flag in the app's realtime database. It then clears the backend's registrations and
 * hands the same token to onNewToken, expecting it to be registered again. The second test logs in
 * a partner account and checks that the partner registration records the uid and the SIP extension
 * of the app device the backend stored for that login.
 */
package de.priviza.app.satellite.client.firebase

import backend.Backend
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.Screen
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@Config(shadows = [PlayServicesIssueTokens::class])
class PushTokenRegistrationTest : AppTest() {

    /**
     * Returns the uid the token was registered for, or null while it is not registered. The state
     * is read under the backend's lock.
     */
    private fun registeredUid(token: String): String? =
        synchronized(Backend.state) { Backend.state.pushRegistrations[token]?.first }

    /** A value of the app's realtime database. */
    private fun rtdb(path: String): Any? {
        // Reads through the Firebase app named satellite, not the default one, and blocks until
        // the read completes. The value is null when nothing is stored at the path.
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    @Test
    fun `the phone's push token is registered when the app opens and when the token is issued anew`() {
        state("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna",
            "lastName": "Berg", "uid": "anna1", "number": "+4930111111", "verification": "verified"}]}""")
        login("anna@mail.example", "secret1")
        launchMain()
        check(Screen.waitUntil { registeredUid(PlayServicesIssueTokens.token) != null }) { "the token was not registered" }
        assertEquals("anna1", registeredUid(PlayServicesIssueTokens.token))
        // The enabled flag is polled on its own, since it may land after the backend registration
        // seen above.
        check(Screen.waitUntil { rtdb("users/anna1/account/tokens/${PlayServicesIssueTokens.token}/enabled") == true }) {
            "the token is not in the user's account: ${rtdb("users/anna1/account/tokens")}"
        }

        // The backend forgets the registration; the token is handed to the app's messaging service again.
        synchronized(Backend.state) { Backend.state.pushRegistrations.clear() }
        // The same token goes to a new service instance's onNewToken, so a registration after the
        // clear can only come from this call.
        Robolectric.buildService(FirebaseFCMService::class.java).create().get().onNewToken(PlayServicesIssueTokens.token)
        check(Screen.waitUntil { registeredUid(PlayServicesIssueTokens.token) != null }) { "the new token was not registered" }
    }

    @Test
    fun `a partner login registers the phone's push token at the partner with its app device's SIP login`() {
        state("""{"accounts": [{"email": "paul@partner.example", "password": "secret1", "firstName": "Paul", "lastName": "Weber",
            "uid": "paul1", "origin": "priviza_account", "partner": {"channels": [{"id": "line1", "numbers": ["+4930555000"]}]}}]}""")
        loginPartner()
        fun registration() = synchronized(Backend.state) { Backend.state.partnerPushRegistrations[PlayServicesIssueTokens.token] }
        check(Screen.waitUntil { registration() != null }) { "the token was not registered at the partner" }
        // single fails unless exactly one app device exists under this key. Its second value is
        // the SIP login the partner registration must carry as extensionId.
        val device = synchronized(Backend.state) { Backend.state.appDevices.getValue("paul1webpaul1").single().second }
        assertEquals("paul1", registration()!!.first)
        assertEquals(device, registration()!!.second["extensionId"]?.jsonPrimitive?.content)
    }
}
