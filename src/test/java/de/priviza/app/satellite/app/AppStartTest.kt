/*
 * Launches the main activity from fixed starting data, logged out and logged in, and checks which
 * screen the launcher routes to. The third test stops and restarts that activity, and watches the
 * Firebase connection status and App.isInForeground follow it.
 */
package de.priviza.app.satellite.app

import de.priviza.app.satellite.App
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.repository.ConnectionStatus
import de.priviza.app.satellite.repository.FirebaseConnectionMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The start: the launcher routes by login state; the process follows its activities. */
class AppStartTest : AppTest() {

    /**
     * Installed before each test, so a process end asked for from the app's frames throws a
     * SecurityException instead of ending the test run.
     */
    @Before
    fun restartEndsNoTestProcess() = HostGuard.install()

    /**
     * This only clears the missing library; the security manager stays installed.
     */
    @After
    fun guardOff() = HostGuard.remove()

    /**
     * One account with one incoming call; its voicemail transcript is the text the logged-in test
     * waits for in the inbox.
     */
    private val account = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
        "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    @Test
    fun `logged out, the launcher shows the welcome of the onboarding`() {
        state(account)
        launchMain()
        Screen.waitFor(app.getString(R.string.outcome_page1_title))
        Screen.waitFor(app.getString(R.string.outcome_create_account))
    }

    @Test
    fun `logged in, the launcher shows the inbox`() {
        state(account)
        login("anna@mail.example", "secret1")
        launchMain()
        Screen.waitFor("Please call me back")
    }

    @Test
    fun `the databases go offline while no activity is started and online again`() {
        state(account)
        val main = launchMain()
        val connection = get<FirebaseConnectionMonitor>()
        assertEquals(ConnectionStatus.CONNECTED, connection.status.value)
        main.pause().stop()
        // waitUntil gives false after five seconds without the status, so assertTrue fails instead
        // of waiting on.
        assertTrue(Screen.waitUntil(5) { connection.status.value == ConnectionStatus.DISCONNECTED })
        assertFalse(App.isInForeground)
        main.start().resume()
        assertTrue(Screen.waitUntil(5) { connection.status.value == ConnectionStatus.CONNECTED })
        assertTrue(App.isInForeground)
    }
}
