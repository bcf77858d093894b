package de.priviza.app.satellite

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The host's part of the start (README): Android, played by Robolectric, creates the App from the
 * manifest, then the launcher activity; the backend replacement runs first. Optional steps
 * (`-Dstart.steps="click:Log in;type:Email=a@b.example;wait:3;back"`) tap and type as a user
 * would. Prints what each screen shows and saves the last one as target/start/screen.png;
 * `-Dstart.log` prints the app's log too.
 */
@RunWith(AndroidHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        @BeforeClass
        @JvmStatic
        fun printLog() {
            if (System.getProperty("start.log") != null) ShadowLog.stream = System.out
        }
    }

    @Test
    fun start() {
        Screen.framesFollowTheClock()
        Screen.layOutEachFrame()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        System.getProperty("start.data")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java), intent)
            .setup().get()
        Screen.settle(5.0)
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> Screen.click(arg)
                "type" -> arg.split('=', limit = 2).let { (field, text) -> Screen.type(field, text) }
                "wait" -> Screen.settle(arg.toDouble())
                "back" -> activity.onBackPressed()
                else -> error("unknown step $step")
            }
            Screen.settle(2.0)
            println("--- after $step")
            print(Screen.text())
        }
        println("=== screen")
        print(Screen.text())
        Screen.screenshot(File("target/start/screen.png"))
        println("screenshot: target/start/screen.png")
    }
}
