/*
 * Drives the numbers-and-groups settings end to end under Robolectric. Each test seeds the fake
 * Backend with the team fixture, signs in, opens the screen through openChannels, acts through
 * Screen, and then checks the effect in Backend.state or in the channel realtime database.
 * openChannels has to run first, because openGroup, touch and channelDb act on the screen it
 * leaves and main is set by it. When the screen starts an activity for a result, Robolectric does
 * not run that activity, so the test builds it from the captured intent and hands its result back
 * to main.
 */
package de.priviza.app.satellite.app.settings.channels

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.google.firebase.FirebaseApp
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.core.firebase.satellite.rtdb.channel.ChannelDatabase
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.submenus.business.create.CreateBusinessChannelActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Numbers and groups: the overview, creating a team group, its details, members, hours and announcements, a free group (jobs CH1, CH3–CH10). */
@Config(qualifiers = "h1000dp")
class ChannelsTest : AppTest() {

    /**
     * Fixture fed to state(). Accounts 7100001 and 7100002 belong to org1, and the first is its
     * admin. The third account has no organisation. In team1 the first account is admin and the
     * second is inactive, which is why its details show the away label. free1 has the first
     * account as admin and the third as a plain member. The rtdb block seeds two announcements for
     * team1 and points notReachable at ann1, so ann1 is the active voicemail and ann2 is the one a
     * test switches to.
     */
    private val team = """{"accounts": [
        {"uid": "7100001", "email": "anna@mail.example", "password": "secret1", "firstName": "Anna", "lastName": "Berg", "organisation": "org1"},
        {"uid": "7100002", "email": "ben@mail.example", "password": "secret1", "firstName": "Ben", "lastName": "Kurz", "organisation": "org1"},
        {"uid": "7100003", "email": "cleo@mail.example", "password": "secret1", "firstName": "Cleo", "lastName": "Lang"}],
        "organisations": [{"id": "org1", "name": "Berg GmbH", "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example"}]}],
        "channels": [{"id": "team1", "name": "Support team", "organisation": "org1", "number": "+4930555000",
          "members": [{"email": "anna@mail.example", "admin": true}, {"email": "ben@mail.example", "active": false}]},
         {"id": "free1", "type": "free", "name": "Family line", "number": "+4930555111",
          "members": [{"email": "anna@mail.example", "admin": true}, {"email": "cleo@mail.example"}]}],
        "rtdb": {"channels": {
          "announcements/team1": {
            "ann1": {"id": "ann1", "name": "Opening greeting", "icon": "BOT", "path": "ann1.wav", "type": "RECORD", "created": 1700000000000, "duration": 3.0},
            "ann2": {"id": "ann2", "name": "Holiday greeting", "icon": "BOT", "path": "ann2.wav", "type": "RECORD", "created": 1700000100000, "duration": 4.0}},
          "settings/team1/notReachable": {"enabled": true, "destination": "ann1", "type": "ANNOUNCEMENT"}}}}"""

    /**
     * Set by openChannels. Tests use it to catch activities started for a result, to deliver their
     * results back, and to press back.
     */
    private lateinit var main: Activity

    /**
     * Runs the whole setup in a fixed order: grant permissions, turn on per-frame layout, seed the
     * fixture, log in, and only then launch main and walk to the settings entry. The default email
     * is the admin of both groups. The leave test passes the third account, which is a member of
     * free1 only.
     */
    private fun openChannels(email: String = "anna@mail.example") {
        // The permissions are granted before launch so that the app finds them already held when
        // its screens start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS)
        Screen.layOutEachFrame()
        state(team)
        login(email, "secret1")
        main = launchMain().get()
        Screen.click(app.getString(R.string.settings_headline))
        Screen.click(app.getString(R.string.numbers_and_groups_settings))
    }

    /** The overview's row of a group (its name and number; the side menu lists the name alone). */
    private fun openGroup(name: String, number: String) = Screen.click("$name $number")

    /**
     * Reads one path from the realtime database behind the FirebaseApp named "satellite", via
     * ChannelDatabase. It blocks until the get task completes and returns the raw value: null for
     * a missing node, otherwise whatever Firebase decoded (Boolean, String, Map). Tests call it
     * inside Screen.waitUntil, so every poll issues a fresh read rather than reusing a cached
     * answer.
     */
    private fun channelDb(path: String): Any? {
        val task = ChannelDatabase(FirebaseApp.getInstance("satellite")).instance.getReference(path).get()
        // Fails with an IllegalStateException that names the path if the task does not complete
        // within waitUntil's limit.
        check(Screen.waitUntil { task.isComplete }) { "no answer for $path" }
        return task.result.value
    }

    /**
     * Returns the member uids of a channel from the fake backend, read under the backend's lock
     * and copied into a new set so the caller never iterates the live map. getValue throws if the
     * channel id is unknown.
     */
    private fun members(channel: String) = synchronized(Backend.state) { Backend.state.channels.getValue(channel).members.keys.toSet() }

    /**
     * Depth-first search over semantics ids. It is used to find which of several Compose roots
     * holds a given node.
     */
    private fun contains(root: SemanticsNode, node: SemanticsNode): Boolean = root.id == node.id || root.children.any { contains(it, node) }

    /** Touches the switch row described as [description] with a finger (its semantics offer no tap action). */
    private fun touch(description: String) {
        check(Screen.waitUntil { Screen.nodesShowing("($description)").isNotEmpty() }) { "no \"$description\":\n${Screen.text()}" }
        val node = Screen.nodesShowing("($description)").first()
        // Picks the root view that owns the node, so that boundsInRoot coordinates match the view
        // the events are dispatched to. first throws if no root contains it.
        val view = Screen.allViews().filterIsInstance<ViewRootForTest>().first { contains(it.semanticsOwner.rootSemanticsNode, node) } as View
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, with no move in between, which Compose
        // treats as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        // Lets the recomposition and any writes triggered by the tap run before the caller checks
        // them.
        Screen.settle()
    }

    /**
     * A one-off substring check with no waiting. Absence checks wrap it in Screen.waitUntil.
     */
    private fun shows(text: String) = Screen.text().contains(text)

    /**
     * The overview shows each group's E.164 number in national form after its name, for example
     * +4930555000 becomes 030 555000.
     */
    @Test
    fun `the overview lists the organisation's groups, the own extension and the free groups`() {
        openChannels()
        Screen.waitFor("Berg GmbH")
        Screen.waitFor("Support team 030 555000")
        Screen.waitFor("Family line 030 555111")
        Screen.waitFor(app.getString(R.string.single_user_grouping_name_satellite_free))
    }

    /**
     * No reachability settings are seeded, so the whole-day-open label is expected. The voicemail
     * shows ann1's name because notReachable points at it.
     */
    @Test
    fun `a team group shows its number, hours, voicemail and members`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.waitFor(app.getString(R.string.opening_hours_whole_day_open))
        Screen.waitFor("Opening greeting")
        Screen.waitFor("Ben Kurz")
        Screen.waitFor(app.getString(R.string.away))
        // Checked once without waiting, since the earlier waits have already let the details
        // render.
        check(shows("030 555000")) { Screen.text() }
    }

    @Test
    fun `a member turns himself away in a team group`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.click(app.getString(R.string.channel_current_user))
        // Turning away is written as active false under the admin's uid in team1's member data.
        check(Screen.waitUntil { channelDb("data/team1/members/7100001/active") == false }) { "still active" }
        Screen.waitFor(app.getString(R.string.channel_detail_dnd_switch_state_description_off))
    }

    /**
     * The invitation goes out by email, yet the backend's member map is keyed by uid, so the
     * existing third account must show up as 7100003.
     */
    @Test
    fun `an admin invites a member into a team group`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.click(app.getString(R.string.invite_member_sheet_title))
        Screen.type(app.getString(R.string.invite_member_sheet_placeholder_firstname), "Cleo")
        Screen.type(app.getString(R.string.invite_member_sheet_placeholder_lastname), "Lang")
        Screen.type(app.getString(R.string.invite_member_sheet_placeholder_email), "cleo@mail.example")
        Screen.click(app.getString(R.string.invite_member_sheet_send_invitation))
        check(Screen.waitUntil { "7100003" in members("team1") }) { "not invited:\n${Screen.text()}" }
        Screen.waitFor("Cleo Lang")
    }

    @Test
    fun `an admin removes a member from a team group`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.clickIconBeside("Ben Kurz")
        Screen.click(app.getString(R.string.channel_member_removal))
        // The confirmation text is formatted with the member's name and the group's name.
        Screen.waitFor(app.getString(R.string.dialog_channel_member_removal_message, "Ben Kurz", "Support team"))
        Screen.click(app.getString(R.string.remove))
        check(Screen.waitUntil { "7100002" !in members("team1") }) { "not removed:\n${Screen.text()}" }
        // Both the member row and the dialog's remove button must disappear, meaning the dialog
        // closed as well.
        check(Screen.waitUntil { !shows("Ben Kurz") && !shows(app.getString(R.string.remove)) }) { "still shows:\n${Screen.text()}" }
    }

    @Test
    fun `an admin turns on a team group's opening hours and closes it on Mondays`() {
        openChannels()
        openGroup("Support team", "030 555000")
        // Opens the hours page. touch then flips the switch, whose row takes no semantic click.
        Screen.click(app.getString(R.string.opening_hours))
        touch(app.getString(R.string.opening_hours))
        check(Screen.waitUntil { channelDb("settings/team1/reachability/enabled") == true }) { "not enabled:\n${Screen.text()}" }
        // The condition key is chosen by the app when hours are enabled, so it is read back here.
        // The Monday flag lives under reachability/team1/<condition>. The cast throws if no String
        // was written.
        val condition = channelDb("settings/team1/reachability/condition") as String
        Screen.waitFor(app.getString(R.string.weekday_monday_long))
        Screen.clickIconBeside(app.getString(R.string.weekday_monday_long))
        // Tapping the icon beside Monday must store that day's enabled flag as false.
        check(Screen.waitUntil { channelDb("reachability/team1/$condition/trigger/days/monday/enabled") == false }) {
            "Monday still open: ${channelDb("reachability/team1/$condition")}"
        }
    }

    @Test
    fun `an admin activates another announcement of a team group`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.click(app.getString(R.string.voicemail))
        Screen.click("Holiday greeting")
        // Choosing the second seeded announcement repoints notReachable's destination from ann1 to
        // ann2.
        check(Screen.waitUntil { channelDb("settings/team1/notReachable/destination") == "ann2" }) { "not activated:\n${Screen.text()}" }
    }

    @Test
    fun `the owner renames a free group`() {
        openChannels()
        openGroup("Family line", "030 555111")
        // No save step follows: typing into the name field alone must update the stored name.
        Screen.type(app.getString(R.string.name), "Family chat")
        check(Screen.waitUntil { channelDb("data/free1/name") == "Family chat" }) { "not renamed:\n${Screen.text()}" }
        // Back to the overview, where the new name must appear with the number and the old name
        // must be gone everywhere.
        main.onBackPressed()
        Screen.waitFor("Family chat 030 555111")
        check(Screen.waitUntil { !shows("Family line") }) { "the old name still shows in the overview or the line drawer:\n${Screen.text()}" }
    }

    @Test
    fun `a member leaves a free group`() {
        // Logs in as the third account, which is a plain member of free1.
        openChannels("cleo@mail.example")
        openGroup("Family line", "030 555111")
        // The first click opens the confirmation, and the second hits its button, which carries
        // the same label.
        Screen.click(app.getString(R.string.leave))
        Screen.click(app.getString(R.string.leave))
        check(Screen.waitUntil { "7100003" !in members("free1") }) { "still a member:\n${Screen.text()}" }
        check(Screen.waitUntil { !shows("Family line") }) { "still shows:\n${Screen.text()}" }
    }

    @Test
    fun `an admin creates a team group and its details open`() {
        openChannels()
        Screen.click(app.getString(R.string.settings_channels_create_channel))
        // The create button starts the form for a result. Robolectric only records the intent, so
        // the form is built from it here.
        val started = checkNotNull(shadowOf(main).nextStartedActivityForResult) { "no form started" }
        val form = Robolectric.buildActivity(CreateBusinessChannelActivity::class.java, started.intent).setup()
        Screen.type(app.getString(R.string.channel_name), "Sales team")
        Screen.click(app.getString(R.string.create_channel))
        check(Screen.waitUntil { form.get().isFinishing }) { "form still open:\n${Screen.text()}" }
        // single throws unless exactly one group carries the new name. It must belong to org1 and
        // include the creating admin's uid.
        val created = synchronized(Backend.state) { Backend.state.channels.values.single { it.name == "Sales team" } }
        check(created.organisationId == "org1" && "7100001" in created.members) { "created as ${created.organisationId} ${created.members.keys}" }
        // The form is torn down before its result is handed back, matching the order of a real
        // return to main.
        form.pause().stop().destroy()
        // Delivers the form's result code and intent to main. main then opens the new group's
        // details, which the invite entry and the name confirm.
        shadowOf(main).receiveResult(started.intent, shadowOf(form.get()).resultCode, shadowOf(form.get()).resultIntent)
        Screen.waitFor(app.getString(R.string.invite_member_sheet_title))
        Screen.waitFor("Sales team")
    }

    @Test
    fun `an admin uploads an announcement file for a team group and deletes it`() {
        openChannels()
        openGroup("Support team", "030 555000")
        Screen.click(app.getString(R.string.voicemail))
        Screen.click(app.getString(R.string.announcement_add_text))
        Screen.click(app.getString(R.string.announcement_upload_file))
        // The upload entry starts the announcement wizard for a result, and the test builds that
        // wizard from the captured intent.
        val started = checkNotNull(shadowOf(main).nextStartedActivityForResult) { "no wizard started" }
        val controller = Robolectric.buildActivity(AnnouncementWizardActivity::class.java, started.intent).setup()
        val wizard = controller.get()
        // Gives the wizard time to launch its own file picker, which is then taken from the
        // wizard's shadow.
        Screen.settle(2.0)
        val picker = checkNotNull(shadowOf(wizard).nextStartedActivity) { "no file picker" }
        // Writes the bytes of wav(2) into a cache file, and the picker's answer points at that
        // file.
        val chosen = File(app.cacheDir, "greeting.wav").apply { writeBytes(wav(2)) }
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        val controls = wizard.requireViewById<View>(R.id.audioControlsContainer)
        // The audio controls become visible only once the wizard has taken the file. If they do
        // not, the latest toast is reported.
        check(Screen.waitUntil { controls.isShown }) { "the file is not taken: ${ShadowToast.getTextOfLatestToast()}" }
        wizard.requireViewById<View>(R.id.uploadButton).performClick()
        check(Screen.waitUntil { wizard.isFinishing }) { "the wizard did not finish: ${ShadowToast.getTextOfLatestToast()}" }
        // The service must hold exactly one announcement for team1, namely the uploaded one. Its
        // id is then looked for in the realtime database.
        val id = synchronized(Backend.state) { Backend.state.announcements.values.single { it.channelId == "team1" }.id }
        check(Screen.waitUntil { channelDb("announcements/team1/$id") != null }) { "$id not in the group's announcements" }
        controller.pause().stop().destroy()
        shadowOf(main).receiveResult(started.intent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        // The details slide in; the deletion sheet's answer reaches them only once they have come to rest.
        Screen.settle(2.0)
        Screen.click(app.getString(R.string.delete))
        Screen.waitFor(app.getString(R.string.cancel))
        // Two nodes show the delete label, the details' button and the sheet's button. The last
        // one with a click action is the sheet's, and its OnClick is invoked directly.
        Screen.nodesShowing(app.getString(R.string.delete)).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action?.invoke()
        check(Screen.waitUntil { channelDb("announcements/team1/$id") == null }) { "$id not deleted:\n${Screen.text()}" }
        // Deletion has to reach both the realtime database and the service's own announcement
        // store.
        check(synchronized(Backend.state) { id !in Backend.state.announcements }) { "$id still kept by the service" }
    }
}
