/*
 * Tests the profile list, the incoming ringtone and the profile editor of a Plus account. Each
 * test seeds two manual profiles, Office switched on and Weekend switched off, and the ringtone
 * CELESTE. It then opens the telephony settings and clicks one of their rows by view id. Outcomes
 * are read back from the realtime database through rtdb. The profile editor is not started by
 * Robolectric on its own, so openManualProfile builds it from the intent the list recorded and
 * returns its controller, which one test drives through the background and back.
 */
package de.priviza.app.satellite.app.settings.telephony

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.settings.profiles.ProfileActivity
import de.priviza.app.satellite.ui.settings.CheckableIconRowView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Profiles (job T7) and the incoming ringtone (job T9) of a Plus account. */
class ProfilesAndRingtoneTest : AppTest() {

    private val account = """{"accounts": [{"uid": "7000001", "email": "anna@mail.example",
        "password": "secret1", "firstName": "Anna", "lastName": "Berg", "plan": "plus"}],
        "rtdb": {"default": {
          "settings/7000001/reachability/default/ringtone": "CELESTE",
          "settings/7000001/reachability/profiles": {
            "p1": {"id": "p1", "created": 1700000000000, "enabled": true, "name": "Office", "type": "DEFAULT", "parameters": {}, "trigger": {"type": "MANUAL", "alwaysOn": true}},
            "p2": {"id": "p2", "created": 1700000100000, "enabled": false, "name": "Weekend", "type": "DEFAULT", "parameters": {}, "trigger": {"type": "MANUAL", "alwaysOn": true}}}}}}"""

    private lateinit var activity: Activity

    private fun rtdb(path: String): Any? {
        // Same polling read as in the other telephony tests: the satellite Firebase instance, with
        // a limit of 10 to answer.
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    private fun openTelephony(row: Int) {
        activity = openSettings(account, R.string.telephony).get()
        // The active profile's name shows in typographic quotes, and waiting for it means the
        // telephony page has loaded.
        Screen.waitFor("“Office”")
        // row is the view id of the telephony row to open.
        Screen.allViews().first { it.id == row }.performClick()
        Screen.settle()
    }

    /** The row of the profile list that shows [name]. */
    private fun profileRow(name: String): View? = Screen.allViews().firstOrNull { it.id == R.id.profileListEntryContainer &&
        (it as ViewGroup).findViewById<TextView>(R.id.profileHeadline)?.text == name && it.isShown }

    /**
     * The enabled flag is returned as stored: true, false, or null once the profile is gone.
     */
    private fun enabled(id: String) = rtdb("settings/7000001/reachability/profiles/$id/enabled")

    @Test
    fun `a profile is switched on, another deleted, and a new one begun`() {
        openTelephony(R.id.profileSettings)
        Screen.waitFor(app.getString(R.string.profile_list_headline))
        // profileRow counts a row only while it is shown.
        check(Screen.waitUntil { profileRow("Weekend") != null }) { "no profiles listed:\n${Screen.text()}" }
        profileRow("Weekend")!!.performClick()
        // Only one profile may be on, so switching Weekend on must also turn Office off.
        check(Screen.waitUntil { enabled("p2") == true && enabled("p1") == false }) { "p2 not switched on alone: ${rtdb("settings/7000001/reachability/profiles")}" }
        // A long press on Office asks for confirmation before deleting.
        profileRow("Office")!!.performLongClick()
        Screen.waitFor(app.getString(R.string.profile_delete_dialogue_message))
        Screen.click(app.getString(R.string.delete))
        check(Screen.waitUntil { rtdb("settings/7000001/reachability/profiles/p1") == null }) { "p1 not deleted" }
        Screen.waitFor(app.getString(R.string.profile_list_headline))
        // The add row starts the profile editor; only the started intent's class is checked.
        Screen.allViews().first { it.id == R.id.addProfileContainer }.performClick()
        val started = shadowOf(activity).nextStartedActivity
        check(started?.component?.className == ProfileActivity::class.java.name) { "no profile editor started: $started" }
    }

    @Test
    fun `the Plus ringtones are offered, the system's ringtone chosen instead, and back leads to the telephony settings`() {
        openTelephony(R.id.sliderDescriptionRingingSound)
        Screen.waitFor(app.getString(R.string.ringtone))
        val celeste = app.getString(R.string.ringing_celeste)
        // The stored CELESTE must show as the checked ringtone row, which is matched by its label.
        check(Screen.waitUntil { Screen.allViews().any { it is CheckableIconRowView && it.label == celeste && it.isChecked } }) { "Celeste not offered as chosen:\n${Screen.text()}" }
        val system = app.getString(R.string.ringing_system_default)
        Screen.allViews().first { it is CheckableIconRowView && it.label == system }.performClick()
        // Choosing the system's ringtone must store SYSTEM_DEFAULT at the default reachability
        // path.
        check(Screen.waitUntil { rtdb("settings/7000001/reachability/default/ringtone") == "SYSTEM_DEFAULT" }) { "SYSTEM_DEFAULT not stored" }
        // Back must return to the telephony page, which shows the active profile again.
        activity.onBackPressed()
        Screen.waitFor("“Office”")
    }

    /** Opens a new manual profile in the profile editor. */
    private fun openManualProfile(): ActivityController<ProfileActivity> {
        openTelephony(R.id.profileSettings)
        Screen.waitFor(app.getString(R.string.profile_list_headline))
        Screen.allViews().first { it.id == R.id.addProfileContainer }.performClick()
        val intent = checkNotNull(shadowOf(activity).nextStartedActivity) { "no profile editor started" }
        // The editor is built and set up from the recorded intent, and the controller is kept so
        // that a caller can drive its lifecycle.
        val editor = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
        Screen.settle(2.0)
        // The manual option is a nested layout, and its category container is what takes the
        // click.
        editor.get().requireViewById<View>(R.id.manualProfile).requireViewById<View>(R.id.settingsCategoryContainer).performClick()
        Screen.settle(2.0)
        return editor
    }

    @Test
    fun `a manual profile is created in the profile editor`() {
        val editor = openManualProfile().get()
        val name = editor.requireViewById<ViewGroup>(R.id.nameEditText)
        // nameEditText is a container. Its views are walked level by level, each level being the
        // children of the one before, until a level is empty. The first EditText found is the
        // field that gets typed into.
        val field = generateSequence(listOf<View>(name)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<EditText>().first()
        field.setText("Evening")
        Screen.settle()
        editor.requireViewById<View>(R.id.saveButton).performClick()
        // If the editor does not finish, the latest toast goes into the failure message.
        check(Screen.waitUntil { editor.isFinishing }) { "the editor did not finish: ${ShadowToast.getTextOfLatestToast()}" }
        val profiles = rtdb("settings/7000001/reachability/profiles") as Map<*, *>
        // The new profile's id is chosen by the app, so the profile is found among all profiles by
        // its name.
        val evening = profiles.values.map { it as Map<*, *> }.firstOrNull { it["name"] == "Evening" }
        check(evening != null && (evening["trigger"] as Map<*, *>)["type"] == "MANUAL") { "no manual profile stored: $profiles" }
    }

    @Test
    fun `the profile editor lists each ringtone once, also after the app was in the background`() {
        val editor = openManualProfile()
        editor.get().requireViewById<View>(R.id.sliderDescriptionRingingSound).performClick()
        // rows lists the labels of the shown ringtone rows in screen order and reads them again on
        // each call.
        val rows = { Screen.allViews().filter { it is CheckableIconRowView && it.isShown }.map { (it as CheckableIconRowView).label } }
        check(Screen.waitUntil { rows().isNotEmpty() }) { "no ringtones listed:\n${Screen.text()}" }
        val listed = rows()
        // Taking the editor to the background and back must not add or reorder rows: the labels
        // after resume must equal those listed before.
        editor.pause().stop().restart().start().resume()
        Screen.settle(2.0)
        assertEquals(listed, rows())
    }
}
