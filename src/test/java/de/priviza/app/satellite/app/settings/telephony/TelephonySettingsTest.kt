/*
 * Checks the telephony page of a Plus account seeded with one announcement and one active profile.
 * The page must show both, plus a hint on a slider not yet moved. A pre-ringing sound picked in
 * the dialog must then be stored in AppSettingsRepository.
 */
package de.priviza.app.satellite.app.settings.telephony

import androidx.appcompat.app.AlertDialog
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.repository.AppSettingsRepository
import de.priviza.app.satellite.repository.PreRingingSound
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Telephony settings of a Plus account (job T1). */
class TelephonySettingsTest : AppTest() {

    private val account = """{"accounts": [{"uid": "7000001", "email": "anna@mail.example",
        "password": "secret1", "firstName": "Anna", "lastName": "Berg", "plan": "plus"}],
        "rtdb": {"default": {
          "settings/7000001/voicemail": {"enabled": true, "selected": "ann1", "custom": {"ann1": {"id": "ann1",
            "name": "Holiday greeting", "icon": "BOT", "path": "ann1.wav", "type": "RECORD", "created": 1700000000000, "duration": 3.0}}},
          "settings/7000001/reachability/profiles": {"p1": {"id": "p1", "created": 1700000000000, "enabled": true,
            "name": "Office", "type": "DEFAULT", "parameters": {}, "trigger": {"type": "MANUAL", "alwaysOn": true}}}}}}"""

    @Test
    fun `the telephony settings show the active profile and take another pre-ringing sound`() {
        openSettings(account, R.string.telephony)
        Screen.waitFor("Holiday greeting")
        Screen.waitFor("“Office”")
        // The hint must be shown, not just present in the layout.
        check(Screen.allViews().any { it.id == R.id.hintAnimation && it.isShown }) { "no hint on the slider not yet moved" }
        // The pre-ringing row opens a list dialog. The item at position 2, the third one, is
        // clicked and must store Dtmf.
        Screen.allViews().first { it.id == R.id.preRinging }.performClick()
        Screen.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // The choice is read from the repository rather than from the screen, and it is polled
        // until it changes.
        check(Screen.waitUntil { get<AppSettingsRepository>().preRingingSound.value == PreRingingSound.Dtmf }) { "Dtmf not stored" }
    }
}
