/*
 * Logs the first account in with its permissions already granted. It then logs out, either through
 * the settings dialog or by revoking the account's sessions in the backend. The outcome is checked
 * in three places: the login type, a MainActivity start with FLAG_ACTIVITY_CLEAR_TASK, and the
 * backend's sessions and channel members. Backend.state is always read under its own lock.
 */
package de.priviza.app.satellite.app

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.firebase.auth.FirebaseAuth
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginType
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import de.priviza.app.satellite.repository.channel.ChannelOperationsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Logging out: from the settings (this device or all), and forced when the backend answers 401. */
class LogoutTest : AppTest() {

    /**
     * Two accounts share channel team1, the second as admin. The first account has one incoming
     * call, and its voicemail transcript marks the inbox as shown.
     */
    private val state = """{"accounts": [{"email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg"},
        {"email": "ben@mail.example", "password": "secret2", "firstName": "Ben", "lastName": "Kurz"}],
        "channels": [{"id": "team1", "name": "Team", "members": [{"email": "ben@mail.example", "admin": true}, {"email": "anna@mail.example"}]}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
        "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    /**
     * This turns the app's process end after a logout into a SecurityException, so the restart can
     * be checked without ending the test run.
     */
    @Before
    fun restartEndsNoTestProcess() = HostGuard.install()

    @After
    fun guardOff() = HostGuard.remove()

    /**
     * The uid is looked up afresh on each read; the !! fails the test if the account is missing.
     */
    private val uid get() = synchronized(Backend.state) { Backend.state.accountByEmail("anna@mail.example")!!.uid }

    /**
     * Counts the entries of Backend.state.sessions whose value is this uid; the tests expect 1
     * after logging out this device and 0 after logging out all devices.
     */
    private fun sessions() = synchronized(Backend.state) { Backend.state.sessions.values.count { it == uid } }

    private fun loggedInApp() {
        state(state)
        login("anna@mail.example", "secret1")
        // The permissions were granted in the onboarding, so no permission dialog comes first.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        launchMain()
        Screen.waitFor("Please call me back")
    }

    /** The app is logged out and starts over from its launcher (a new task), as a phone shows it. */
    private fun assertRestartedLoggedOut() {
        // Polls for LOGGED_OUT for up to ten seconds. It then drains the started-activity queue
        // until null, looking for a MainActivity start that clears the task. Each poll consumes
        // what it reads, so later polls see only newer starts.
        assertTrue(Screen.waitUntil(10) {
            runBlocking { get<GetLoginInformationUseCase>().loginType.first() } == LoginType.LOGGED_OUT
        })
        assertTrue(Screen.waitUntil(5) {
            generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.component?.className == MainActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
            }
        })
    }

    private fun logOutInSettings(allDevices: Boolean, loggedIn: () -> Unit = ::loggedInApp) {
        loggedIn()
        Screen.click("Settings")
        Screen.click(app.getString(R.string.logout))
        Screen.waitFor(app.getString(R.string.dialog_logout_title))
        if (allDevices) Screen.click(app.getString(R.string.dialog_logout_all_devices))
        // The settings row and the dialog's button both show the logout text, so the test tag
        // picks the dialog's confirm button.
        val confirm = Screen.nodesShowing(app.getString(R.string.logout))
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "LogoutDialogConfirmButton" }
        confirm.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle()
    }

    @Test
    fun `logging out this device keeps the other devices' sessions`() {
        logOutInSettings(allDevices = false)
        assertRestartedLoggedOut()
        assertEquals(1, sessions())
    }

    @Test
    fun `logging out all devices ends every session of the account`() {
        logOutInSettings(allDevices = true)
        assertRestartedLoggedOut()
        assertEquals(0, sessions())
    }

    @Test
    fun `a partner login is logged out in the settings, its Firebase user too`() {
        // Replaces the default login with a partner account, granted the same permissions, so the
        // same settings path is run for it.
        logOutInSettings(allDevices = false) {
            state("""{"accounts": [{"email": "paul@partner.example", "password": "secret1", "firstName": "Paul", "lastName": "Weber",
                "origin": "priviza_account", "partner": {"channels": [{"id": "line1", "name": "Office", "numbers": ["+4930555000"]}]}}]}""")
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
            loginPartner()
        }
        assertRestartedLoggedOut()
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun `a voicemail is cached after logging out`() {
        logOutInSettings(allDevices = false)
        assertRestartedLoggedOut()
        // After logout the voicemail cache still accepts a write.
        assertTrue(runBlocking { get<MutableVoicemailCache>().writeVoicemail("v1", "audio".byteInputStream()) })
    }

    @Test
    fun `a 401 of the channel service logs the device out`() {
        loggedInApp()
        // Revoking the sessions in the backend makes the leave request below go unanswered as
        // authorised.
        synchronized(Backend.state) { Backend.state.revokeSessions(uid) }
        assertFalse(runBlocking { get<ChannelOperationsRepository>().leaveChannel("team1") })
        assertRestartedLoggedOut()
        // The refused leave left the account a member of team1.
        assertTrue(synchronized(Backend.state) { uid in Backend.state.channels.getValue("team1").members })
    }
}
