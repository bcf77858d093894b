package de.priviza.app.satellite

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import de.priviza.app.satellite.app.HostGuard
import de.priviza.app.satellite.telephony.Phone
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of the start (README): Android, played by Robolectric, creates the App from the
 * manifest, then the launcher activity; the backend replacement runs first. Optional steps
 * (`-Dstart.steps="click:Log in;type:Email=a@b.example;switch:Microphone;allow;wait:3;back"`) tap,
 * type and answer the phone's permission prompt as a user would. Prints what each screen shows
 * and saves the last one as target/start/screen.png; `-Dstart.log` prints the app's log too.
 */
@RunWith(AndroidHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        /** Each test runs in a new sandbox, so the log goes out through Robolectric's own setting, read as the app starts. */
        @BeforeClass
        @JvmStatic
        fun printLog() {
            if (System.getProperty("start.log") != null) System.setProperty("robolectric.logging", "stdout")
        }
    }

    /** Answers the pending permission prompt as the phone does: the permissions are granted or denied and the activity hears it. */
    private fun answerPermissionPrompt(activity: Activity, allow: Boolean) {
        val prompt = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
            ?: error("no permission prompt is pending; the screen shows:\n${Screen.text()}")
        val permissions = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (allow) shadowOf(activity.application).grantPermissions(*permissions) else shadowOf(activity.application).denyPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result }))
    }

    @Test
    fun start() {
        Screen.framesFollowTheClock()
        Screen.layOutEachFrame()
        val app = RuntimeEnvironment.getApplication()
        Phone.online()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        System.getProperty("start.data")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        // The app's process end (its restart after a logout) stays a request, as on the tests' host;
        // the activity it asked for starts, and the steps go on on it.
        HostGuard.install()
        app.startActivity(intent.setClassName(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        fun activity() = checkNotNull(Phone.activity(Class.forName(launcher).asSubclass(Activity::class.java)))
        // Between steps Android starts what the app starts (its call service, the call screen).
        fun run(seconds: Double) = repeat((seconds * 10).toInt()) { Phone.serve(); Screen.settle(0.1) }
        run(5.0)
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> Screen.click(arg)
                "type" -> arg.split('=', limit = 2).let { (field, text) -> Screen.type(field, text) }
                "switch" -> Screen.clickSwitch(arg)
                "allow", "deny" -> answerPermissionPrompt(activity(), verb == "allow")
                "wait" -> run(arg.toDouble())
                "back" -> activity().onBackPressed()
                else -> error("unknown step $step")
            }
            run(2.0)
            println("--- after $step")
            print(Screen.text())
        }
        println("=== screen")
        print(Screen.text())
        Screen.screenshot(File("target/start/screen.png"))
        println("screenshot: target/start/screen.png")
    }
}
