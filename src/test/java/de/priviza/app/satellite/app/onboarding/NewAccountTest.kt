/*
 * Carries a new registration from the data check to the inbox and checks the seeded backend at
 * each step. Each test reaches the data check with Registration.STATE, submits with or without the
 * letter, and then walks the number info, the survey, the permission screen and the first inbox
 * sheets. account() reads the created account back from Backend.state while holding its lock. One
 * test ages both the app's stored reservation and the backend's record past 30 minutes to force a
 * new number. Another sets the device manufacturer and model so the notification tutorial appears.
 */
package de.priviza.app.satellite.app.onboarding

import android.Manifest
import android.content.ClipboardManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import backend.Backend
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import kotlin.time.Duration.Companion.minutes

/** After the data check: the account with its number, the letter choice, the survey, the permissions and the app. */
class NewAccountTest : AppTest() {

    /**
     * Holds the Backend.state lock while reading, as the other backend accesses here do. The !!
     * fails with a NullPointerException if the account has not been created yet.
     */
    private fun account() = synchronized(Backend.state) { Backend.state.accountByEmail("lena@mail.example")!! }

    /**
     * A test can pass a modified state string, for example to change the survey text while keeping
     * the rest of the registration data.
     */
    private fun toDataCheck(backend: String = Registration.STATE) {
        state(backend)
        launchMain()
        Screen.layOutEachFrame()
        Registration.toDataCheck()
    }

    /** Allows each permission in the system's prompt and goes on; the app logs in. */
    private fun allowAndGoOn() {
        Screen.waitFor(app.getString(R.string.registration_permissions_notification_state_switch))
        // The permissions are granted in the shadow application first, so every switch toggled
        // next finds its permission already held.
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
        )
        // nodesShowing with an empty text is filtered down to the toggleable nodes. Each one is
        // clicked through its semantics OnClick action directly, not by its label.
        Screen.nodesShowing("").filter { SemanticsProperties.ToggleableState in it.config }
            .forEach { it.config[SemanticsActions.OnClick].action?.invoke() }
        Screen.click(app.getString(R.string.next))
        // The longer wait of 30 covers the login that follows the permission screen.
        Screen.waitFor(app.getString(R.string.inbox_headline), 30)
    }

    @Test
    fun `the account with the letter gets the reserved number, answers the survey, logs in and sees the explore sheet`() {
        toDataCheck()
        // With verification the backend gives the account the reserved number when it is created,
        // so the number can be asserted as soon as the letter screen shows.
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.onboarding_verification_info_letter_sent_title))
        assertEquals(Registration.NUMBER, account().number)
        Screen.click(app.getString(R.string.onboarding_verification_info_show_number_button))
        // Tapping the shown number copies it. The clipboard then holds the international form,
        // even though the screen shows 030 555000111.
        Screen.click("030 555000111")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals(Registration.NUMBER, clip)
        Screen.click(app.getString(R.string.phone_number_button))
        Screen.waitFor("Selling things online")
        // Randomising is off, so the answers follow their order field (Dating is 1, selling is 2).
        // Dating must therefore come first in the screen text.
        check(Screen.text().indexOf("Dating") < Screen.text().indexOf("Selling things online")) { Screen.text() }
        Screen.click("Dating")
        // The stored map has one entry per answer's trackingKey, and only the tapped answer is
        // true.
        val answers = get<OnboardingStateRepository>().onboardingData?.surveyAnswers?.single()?.answerValues
        assertEquals(mapOf("selling" to false, "dating" to true), answers)
        Screen.click(app.getString(R.string.next))
        allowAndGoOn()
        // After submitting with the letter, the account's verification is pending.
        assertEquals("pending", account().verification)
        Screen.waitFor(app.getString(R.string.explore_app_sheet_title))
        Screen.click(app.getString(R.string.explore_app_sheet_cta))
        // The sheet must close within five seconds, and closing it must clear the recently
        // onboarded flag.
        check(Screen.waitUntil(5) { !Screen.text().contains(app.getString(R.string.explore_app_sheet_title)) }) { Screen.text() }
        assertFalse(runBlocking { get<OnboardingStateRepository>().getRecentlyOnboarded().first() })
    }

    @Test
    fun `a survey question with a web address before its bold words is still shown`() {
        // The question text gets a web address and bold markup. The test passes if the words after
        // the address still render and the answers show.
        toDataCheck(Registration.STATE.replace("What will you use your number for?", "Seen on https://satellite.example? What is **your number** for?"))
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.click(app.getString(R.string.onboarding_verification_info_show_number_button))
        Screen.click(app.getString(R.string.phone_number_button))
        Screen.waitFor("Selling things online")
        Screen.waitFor("What is")
    }

    @Test
    fun `a number reserved more than 30 minutes before the creation is reserved anew`() {
        toDataCheck()
        // Giving the taken account the new user's address makes the backend refuse the creation.
        // The app keeps its reservation, which the test then ages.
        synchronized(Backend.state) { Backend.state.accountByEmail("taken@mail.example")!!.email = "lena@mail.example" }
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.data_check_screen_dialog_error_message))
        // Half an hour passes: the reservation of the app and of the backend grow old.
        val repository = get<OnboardingStateRepository>()
        val handle = repository.onboardingData!!.phoneNumber!!
        // The stored timestamp is moved 31 minutes back, one minute past the limit in the test
        // name, so the app treats its reservation as old.
        repository.updateData(repository.onboardingData!!.copy(phoneNumber = handle.copy(timeStampNumberAssignment = handle.timeStampNumberAssignment - 31.minutes)))
        synchronized(Backend.state) {
            Backend.state.accountByEmail("lena@mail.example")!!.email = "taken@mail.example"
            // The address goes back to the taken account so the next submit can succeed. The
            // backend's reservation gets the same age in milliseconds: 31 × 60000.
            Backend.state.reservations[handle.registrationId] = handle.phoneNumber to System.currentTimeMillis() - 31 * 60_000L
        }
        Screen.click(app.getString(R.string.data_check_screen_submit_with_verification))
        Screen.waitFor(app.getString(R.string.onboarding_verification_info_letter_sent_title))
        val number = account().number
        // The new account must hold a number different from the old reservation, and it must equal
        // the number the app now stores.
        check(number != handle.phoneNumber && number == repository.onboardingData!!.phoneNumber!!.phoneNumber) { number }
    }

    @Test
    fun `on a Samsung phone the deferred account sees the notification tutorial and then the explore sheet`() {
        // ShadowBuild sets the manufacturer and model the app reads on this device; the tutorial
        // checked below depends on them.
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-S911B")
        toDataCheck()
        Screen.click(app.getString(R.string.data_check_screen_submit_without_verification))
        Screen.waitFor(app.getString(R.string.onboarding_verification_info_explore_app_title))
        Screen.click(app.getString(R.string.onboarding_verification_info_show_number_button))
        Screen.click(app.getString(R.string.phone_number_button))
        // Skipping the survey leads straight to the permission screen.
        Screen.click(app.getString(R.string.skip))
        allowAndGoOn()
        // Without the letter, the account's verification stays none.
        assertEquals("none", account().verification)
        Screen.waitFor(app.getString(R.string.samsung_notification_tutorial_title))
        Screen.click(app.getString(R.string.alert_dialog_accept_button))
        Screen.waitFor(app.getString(R.string.explore_app_sheet_title))
    }
}
