/*
 * Tests deleting an account from the settings, both when the backend accepts the request and when
 * it refuses it. HostGuard is installed before each test and removed after it, so the app restart
 * that follows the logout does not end the test process. Assertions read Backend.state under its
 * lock: the sessions, the deletion requests and the account's pendingDeletion flag.
 */
package de.priviza.app.satellite.app.settings.account

import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.HostGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class AccountDeletionTest : AppTest() {

    /** The logout after the deletion restarts the app; the restart's process end stays a request. */
    @Before
    fun restartEndsNoTestProcess() = HostGuard.install()

    /**
     * Removes the guard after every test so it does not outlive this class.
     */
    @After
    fun guardOff() = HostGuard.remove()

    @Test
    fun `deleting the account sends the request and logs out every device`() {
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "number": "+49301234567", "verification": "verified"}]}""", R.string.my_satellite)
        Screen.click(app.getString(R.string.settings_delete_account))
        Screen.waitFor(app.getString(R.string.settings_delete_account_headline))
        Screen.click(app.getString(R.string.settings_delete_account_confirmation))
        // single() fails unless the seeded state holds exactly one account.
        val uid = synchronized(Backend.state) { Backend.state.accounts.single().uid }
        // Logged out means that no session still maps to the account's uid.
        assertTrue(Screen.waitUntil { synchronized(Backend.state) { Backend.state.sessions.values.none { it == uid } } })
        synchronized(Backend.state) {
            // The stored value prints with JSON quotes, which trim removes before the comparison.
            assertEquals("anna@mail.example", Backend.state.deletionRequests.single()["email"].toString().trim('"'))
            assertTrue(Backend.state.accounts.single().pendingDeletion)
        }
    }

    @Test
    fun `a refused deletion request gives the delete button back and the user can ask again`() {
        openSettings("""{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg",
            "number": "+49301234567", "verification": "verified"}]}""", R.string.my_satellite)
        Screen.click(app.getString(R.string.settings_delete_account))
        Screen.waitFor(app.getString(R.string.settings_delete_account_headline))
        // The e-mail was changed elsewhere: the backend refuses the request with the one the app shows.
        synchronized(Backend.state) { Backend.state.accounts.single().email = "anna@new.example" }
        Screen.click(app.getString(R.string.settings_delete_account_confirmation))
        synchronized(Backend.state) {
            // The refused attempt records no request.
            assertTrue(Backend.state.deletionRequests.isEmpty())
            // Restoring the e-mail lets the second attempt match.
            Backend.state.accounts.single().email = "anna@mail.example"
        }
        // The confirmation must be clickable again after the refusal.
        Screen.click(app.getString(R.string.settings_delete_account_confirmation))
        assertTrue(Screen.waitUntil { synchronized(Backend.state) { Backend.state.deletionRequests.size == 1 } })
    }
}
