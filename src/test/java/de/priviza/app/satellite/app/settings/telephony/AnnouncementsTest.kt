/*
 * Tests the voicemail announcements of a Plus account from the list through to storage. Each test
 * seeds two announcements under settings/7000001/voicemail and opens the announcements page from
 * the telephony settings. It then acts through the Compose semantics tree or through plain views.
 * Results are read back with rtdb, which polls the app's Firebase instance, and uploaded files are
 * fetched by stored. The wizard that makes new announcements is built by hand from the intent the
 * list recorded, and its result is handed back with returnResult. So startWizard comes before
 * returnResult, and both need activity, which openAnnouncements sets.
 */
package de.priviza.app.satellite.app.settings.telephony

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import de.priviza.app.satellite.audio.SatelliteAudioPlayer
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.repository.voicemail.AnnouncementRepository
import de.priviza.app.satellite.repository.voicemail.getRecordingTempFile
import java.io.File
import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Voicemail announcements of a Plus account (jobs T2 to T6). */
class AnnouncementsTest : AppTest() {

    /**
     * ann1 is the selected one and carries the conversion fields and a wave form, while ann2 has
     * none of them. The uid 7000001 fixes every RTDB and storage path the tests read.
     */
    private val account = """{"accounts": [{"uid": "7000001", "email": "anna@mail.example",
        "password": "secret1", "firstName": "Anna", "lastName": "Berg", "plan": "plus"}],
        "rtdb": {"default": {
          "settings/7000001/voicemail": {"selected": "ann1", "custom": {
            "ann1": {"id": "ann1", "name": "Holiday greeting", "icon": "BOT", "path": "ann1.wav", "type": "RECORD", "created": 1700000000000, "duration": 1.0,
              "checksum": "c1", "originalFilePath": "ann1.wav", "convertState": "CONVERTED", "waveForm": [0.2, 0.5, 0.3]},
            "ann2": {"id": "ann2", "name": "Office greeting", "icon": "BOT", "path": "ann2.wav", "type": "RECORD", "created": 1700000100000, "duration": 4.0}}}}}}"""

    /** A value of the app's realtime database. */
    private fun rtdb(path: String): Any? {
        // The read goes through the Firebase app named satellite, not the default instance. The
        // read is asynchronous, so the task is polled with a limit of 10, and a missing answer
        // fails with the path.
        val task = FirebaseDatabase.getInstance(FirebaseApp.getInstance("satellite")).getReference(path).get()
        check(Screen.waitUntil(10) { task.isComplete }) { "no answer for $path" }
        // A path with no data gives null, which the tests use to confirm a deletion.
        return task.result.value
    }

    /** Touches what shows [text] with a finger (a row whose semantics offer no tap action, as a switch row). */
    private fun touch(text: String) {
        // The first node showing the text is taken. The touch goes to the root view whose
        // semantics tree contains that node, because a sheet or dialog can be a separate root on
        // screen.
        val node = Screen.nodesShowing(text).first()
        val view = Screen.allViews().filterIsInstance<ViewRootForTest>().first { root -> contains(root.semanticsOwner.rootSemanticsNode, node) } as View
        // boundsInRoot is relative to that root, so its centre serves as the touch position in the
        // root view's own coordinates.
        val at = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap that the row's pointer
        // handling sees even though it has no semantics click action.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        Screen.settle()
    }

    /**
     * Depth-first search of the tree for a node with the same semantics id.
     */
    private fun contains(root: SemanticsNode, node: SemanticsNode): Boolean = root.id == node.id || root.children.any { contains(it, node) }

    /** Holds a finger on the row showing [text]. */
    private fun longClick(text: String) {
        // The node with the text need not carry the long-click action. For each node showing the
        // text, its parents are walked up to the first one offering OnLongClick, and the first
        // such match is used; firstNotNullOf throws if there is none.
        val node = Screen.nodesShowing(text).firstNotNullOf { found ->
            generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
        }
        // The action is invoked directly instead of simulating a held press.
        node.config[SemanticsActions.OnLongClick].action?.invoke()
        Screen.settle()
    }

    /** Taps [text] in the sheet on top (the last drawn node showing it). */
    private fun confirmInSheet(text: String) {
        // Waiting for the Cancel text makes sure the sheet is shown before its button is looked
        // for.
        Screen.waitFor(app.getString(R.string.cancel))
        // The list under the sheet can show the same text, so the last clickable node is taken as
        // the sheet's.
        Screen.nodesShowing(text).last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action?.invoke()
        Screen.settle()
    }

    /**
     * Set by openAnnouncements and read by every helper that inspects started activities or hands
     * back results.
     */
    private lateinit var activity: Activity

    private fun openAnnouncements() {
        // get() on openSettings's result gives the activity whose started intents the tests
        // inspect.
        activity = openSettings(account, R.string.telephony).get()
        Screen.waitFor("Holiday greeting")
        // The announcement slider is a view, so it is found by id and clicked directly.
        Screen.allViews().first { it.id == R.id.sliderDescriptionAnnouncement }.performClick()
        Screen.settle()
        Screen.waitFor(app.getString(R.string.settings_voicemail_headline))
    }

    /** The details show: their edit button reads what the list's info icons are only described as. */
    private fun waitForDetails() {
        // A whole line must equal the edit label. The list's info icons carry the same words only
        // as descriptions, so a line match tells the details apart from the list.
        val edit = app.getString(R.string.voicemail_edit)
        check(Screen.waitUntil { edit in Screen.text().lines() }) { "no details; the screen shows:\n${Screen.text()}" }
    }

    @Test
    fun `announcements are activated, deleted and added, and voicemail switched off`() {
        openAnnouncements()
        // Tapping ann2 must make it the selected announcement in the database.
        Screen.click("Office greeting")
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/selected") == "ann2" }) { "ann2 not selected: ${rtdb("settings/7000001/voicemail")}" }
        // Deleting ann1 must remove both its database entry and its row on screen.
        longClick("Holiday greeting")
        confirmInSheet(app.getString(R.string.delete))
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/custom/ann1") == null }) { "ann1 not deleted" }
        check(Screen.waitUntil { !Screen.text().contains("Holiday greeting") }) { "ann1 still shows:\n${Screen.text()}" }
        Screen.click(app.getString(R.string.announcement_add_text))
        Screen.click(app.getString(R.string.announcement_create_recording))
        // The wizard is not run here; only the class of the intent the list started is checked.
        val wizard = shadowOf(activity).nextStartedActivity
        check(wizard?.component?.className == AnnouncementWizardActivity::class.java.name) { "no wizard started: $wizard" }
        // The voicemail switch row has no semantics click, so a real touch toggles it. Switching
        // off must store VOICEMAIL_DISABLED as the selection and hide the list.
        touch(app.getString(R.string.voicemail))
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/selected") == "VOICEMAIL_DISABLED" }) { "voicemail not off" }
        check(Screen.waitUntil { !Screen.text().contains("Office greeting") }) { "announcements show with voicemail off:\n${Screen.text()}" }
    }

    @Test
    fun `voicemail switched off and on again keeps the chosen announcement`() {
        openAnnouncements()
        // After voicemail is switched off and on again, the selection from before must come back.
        touch(app.getString(R.string.voicemail))
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/selected") == "VOICEMAIL_DISABLED" }) { "voicemail not off" }
        check(Screen.waitUntil { !Screen.text().contains("Holiday greeting") }) { "announcements show with voicemail off:\n${Screen.text()}" }
        touch(app.getString(R.string.voicemail))
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/selected") == "ann1" }) { "voicemail not on: ${rtdb("settings/7000001/voicemail")}" }
        // previous is read once without waiting, because the selection above has already come
        // back.
        check(rtdb("settings/7000001/voicemail/previous") == "ann1") { "announcement lost: ${rtdb("settings/7000001/voicemail")}" }
    }

    @Test
    fun `an announcement is listened to, sent to the wizard for replacing and deleted`() {
        openAnnouncements()
        // The details play ann1 from storage, so bytes from wav(10) are put at its path first, and
        // the upload task is waited for.
        val stored = get<FirebaseStorage>().reference.child("users/7000001/voicemails/ann1.wav").putBytes(wav(10))
        check(Screen.waitUntil { stored.isComplete })
        // The edit icon beside ann1's row opens its details.
        Screen.clickIconBeside("Holiday greeting", app.getString(R.string.voicemail_edit))
        waitForDetails()
        // tap is retried until it reports success, because the listen button may not be there at
        // once.
        check(Screen.waitUntil { Screen.tap(app.getString(R.string.listen)) })
        val player = get<SatelliteAudioPlayer>()
        // Under the host the sound plays faster than real time: a paused player past the start has played.
        check(Screen.waitUntil { player.playerState.value.let { it is AudioPlayerState.PLAYING || it is AudioPlayerState.PAUSED && it.progress > 0f } }) {
            "not played: ${player.playerState.value}"
        }
        // Edit must start the wizard with ann1's id in ANNOUNCEMENT_TO_EDIT.
        Screen.click(app.getString(R.string.announcement_edit))
        val wizard = shadowOf(activity).nextStartedActivity
        check(wizard?.getStringExtra("ANNOUNCEMENT_TO_EDIT") == "ann1") { "no wizard started for ann1: $wizard" }
        // The wizard is answered with RESULT_CANCELED and no data, and the list must show ann1
        // again afterwards.
        shadowOf(activity).receiveResult(wizard, Activity.RESULT_CANCELED, null)
        Screen.waitFor("Holiday greeting")
        // Delete in the details asks in a sheet, which confirmInSheet answers.
        Screen.click(app.getString(R.string.delete))
        confirmInSheet(app.getString(R.string.delete))
        check(Screen.waitUntil { rtdb("settings/7000001/voicemail/custom/ann1") == null }) { "ann1 not deleted" }
    }

    /** Starts the wizard from the list's add row with [option], as Android starts the activity the list asks for. */
    private fun startWizard(option: Int): Pair<Intent, AnnouncementWizardActivity> {
        // The add row opens a choice of options, and option is the string resource of the one to
        // tap.
        Screen.click(app.getString(R.string.announcement_add_text))
        Screen.click(app.getString(option))
        val intent = checkNotNull(shadowOf(activity).nextStartedActivity) { "no wizard started" }
        // Robolectric does not start the recorded activity by itself. So the wizard is built from
        // the intent and taken through setup, and the settle of 2.0 lets it draw.
        val wizard = Robolectric.buildActivity(AnnouncementWizardActivity::class.java, intent).setup().get()
        Screen.settle(2.0)
        return intent to wizard
    }

    /** The wizard's answer goes back to the list, as Android returns an activity's result. */
    private fun returnResult(intent: Intent, wizard: Activity) {
        // If the wizard never finishes, the latest toast goes into the failure message.
        check(Screen.waitUntil { wizard.isFinishing }) { "the wizard did not finish: ${ShadowToast.getTextOfLatestToast()}" }
        val result = shadowOf(wizard)
        // The result code and data the wizard set are delivered to the list activity against the
        // same intent, as Android would return them.
        shadowOf(activity).receiveResult(intent, result.resultCode, result.resultIntent)
        Screen.settle()
    }

    /** The announcement the app stored: its RTDB entry and the file it uploaded. */
    private fun stored(id: String): Pair<Map<*, *>, ByteArray?> {
        // The cast fails if the entry is missing.
        val entry = rtdb("settings/7000001/voicemail/custom/$id") as Map<*, *>
        val file = File(app.cacheDir, "stored-$id")
        // The file is looked up by originalFilePath, not by path, under the user's voicemails
        // folder.
        val task = get<FirebaseStorage>().reference.child("users/7000001/voicemails/${entry["originalFilePath"]}").getFile(file)
        Screen.waitUntil { task.isComplete }
        // The wait's outcome is ignored. A download that failed or did not finish gives null
        // bytes, and the callers' checks then report that.
        return entry to file.takeIf { task.isSuccessful }?.readBytes()
    }

    @Test
    fun `a text-to-speech announcement is made, uploaded and selected`() {
        openAnnouncements()
        val (intent, wizard) = startWizard(R.string.announcement_text_to_speech)
        val text = wizard.requireViewById<EditText>(R.id.announcementText)
        text.setText("Hello, this is Anna. Please leave a message.")
        // The text is committed with the send action, and the upload button is then waited for
        // until it is shown and enabled.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val save = wizard.requireViewById<View>(R.id.uploadButton)
        check(Screen.waitUntil { save.isShown && save.isEnabled }) { "no speech to save" }
        save.performClick()
        returnResult(intent, wizard)
        // The new announcement becomes the selected one, so its id is read from selected.
        val id = rtdb("settings/7000001/voicemail/selected") as String
        val (entry, file) = stored(id)
        check(entry["type"] == "TEXTTOSPEECH" && entry["sourceText"] == "Hello, this is Anna. Please leave a message.") { "stored: $entry" }
        check(file != null && file.isNotEmpty()) { "no file uploaded for $entry" }
        waitForDetails()
    }

    @Test
    fun `an audio file is chosen, uploaded and selected`() {
        openAnnouncements()
        val (intent, wizard) = startWizard(R.string.announcement_upload_file)
        // Choosing a file must start a GET_CONTENT picker. The test answers it with a file URI of
        // a wav written to the cache.
        val picker = checkNotNull(shadowOf(wizard).nextStartedActivity) { "no file picker" }
        check(picker.action == Intent.ACTION_GET_CONTENT) { "not a file picker: $picker" }
        val chosen = File(app.cacheDir, "greeting.wav").apply { writeBytes(wav(10)) }
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        val controls = wizard.requireViewById<View>(R.id.audioControlsContainer)
        // The audio controls show once the wizard has taken the file; otherwise the latest toast
        // goes into the failure message.
        check(Screen.waitUntil { controls.isShown }) { "the file is not taken: ${ShadowToast.getTextOfLatestToast()}" }
        wizard.requireViewById<View>(R.id.uploadButton).performClick()
        returnResult(intent, wizard)
        val id = rtdb("settings/7000001/voicemail/selected") as String
        val (entry, file) = stored(id)
        // The chosen file must be stored as <id>.wav, and its uploaded bytes must match the chosen
        // file's bytes exactly.
        check(entry["type"] == "FILE" && entry["originalFilePath"] == "$id.wav") { "stored: $entry" }
        check(file.contentEquals(chosen.readBytes())) { "the file uploaded differs from the one chosen" }
        waitForDetails()
        // Back leaves the details for the list. There the new entry is found by its stored name
        // and must play from storage.
        activity.onBackPressed()
        Screen.clickIconBeside(entry["name"] as String, app.getString(R.string.voicemail_edit))
        check(Screen.waitUntil { Screen.tap(app.getString(R.string.listen)) })
        val player = get<SatelliteAudioPlayer>()
        check(Screen.waitUntil { player.playerState.value.let { it is AudioPlayerState.PLAYING || it is AudioPlayerState.PAUSED && it.progress > 0f } }) {
            "the uploaded announcement does not play: ${player.playerState.value}"
        }
    }

    @Test
    fun `an announcement is recorded, uploaded and selected`() {
        openAnnouncements()
        val (intent, wizard) = startWizard(R.string.announcement_create_recording)
        val record = wizard.requireViewById<View>(R.id.startRecordingButton)
        // Recording is held: a down event starts it, and an up event stamped 2000 ms later ends
        // it.
        val time = SystemClock.uptimeMillis()
        record.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The host's recorder writes nothing: the microphone's take goes where the app told the recorder to write.
        val take = wav(10)
        // getRecordingTempFile must give a file while the button is held. The take is written
        // there before the release, so it is in place when recording stops.
        checkNotNull(get<AnnouncementRepository>().getRecordingTempFile()).writeBytes(take)
        Screen.settle(2.0)
        record.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val save = wizard.requireViewById<View>(R.id.saveRecordButton)
        check(Screen.waitUntil { save.isShown && save.isEnabled }) { "nothing recorded to save: ${ShadowToast.getTextOfLatestToast()}" }
        save.performClick()
        returnResult(intent, wizard)
        val id = rtdb("settings/7000001/voicemail/selected") as String
        val (entry, file) = stored(id)
        check(entry["type"] == "RECORD") { "stored: $entry" }
        // The upload must hold exactly the bytes written as the take.
        check(file.contentEquals(take)) { "the recording was not uploaded for $entry" }
        waitForDetails()
    }
}
