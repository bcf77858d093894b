package de.priviza.app.satellite

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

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
        fun startBackend() {
            if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            Backend.start()
        }
    }

    @Test
    fun start() {
        // frames come as the clock moves, as on a screen, so endless animations don't hold the main thread
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        System.getProperty("start.data")?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(Class.forName(launcherActivity()).asSubclass(android.app.Activity::class.java), intent)
            .setup().get()
        settle(5)
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> check(click(arg)) { "nothing to click shows \"$arg\"" }
                "type" -> arg.split('=', limit = 2).let { (field, text) -> check(type(field, text)) { "no field \"$field\"" } }
                "wait" -> settle(arg.toInt())
                "back" -> activity.onBackPressed()
                else -> error("unknown step $step")
            }
            settle(2)
            println("--- after $step")
            print(screenText())
        }
        println("=== screen")
        print(screenText())
        screenshot(File("target/start/screen.png"))
    }

    private fun launcherActivity(): String {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(org.robolectric.RuntimeEnvironment.getApplication().packageName)
        return org.robolectric.RuntimeEnvironment.getApplication().packageManager
            .queryIntentActivities(main, 0).first().activityInfo.name
    }

    /** Lets the main thread and the app's background work run for [seconds]. */
    private fun settle(seconds: Int) {
        repeat(seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isShown }
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun composeNodes(): List<SemanticsNode> = roots().flatMap { views(it).toList() }
        .filterIsInstance<ViewRootForTest>()
        .flatMap { root -> nodes(root.semanticsOwner.rootSemanticsNode) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.EditableText)?.let(AnnotatedString::text)?.let { "[$it]" },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
    ).joinToString(" ")

    private fun screenText(): String = buildString {
        for (root in roots()) for (view in views(root)) {
            when {
                view is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode).map(::label)
                    .filter { it.isNotBlank() }.forEach { appendLine(it) }
                view is EditText && view.isShown -> appendLine("[${view.text}] ${view.hint ?: ""}")
                view is TextView && view.isShown && view.text.isNotBlank() -> appendLine(view.text)
            }
        }
    }

    private fun click(text: String): Boolean {
        composeNodes().firstOrNull { label(it).contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?.let { it.config[SemanticsActions.OnClick].action?.invoke(); return true }
        // a text inside a clickable: the nearest clickable ancestor
        composeNodes().firstOrNull { label(it).contains(text) }?.let { node ->
            generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke(); return true }
        }
        return roots().flatMap { views(it).toList() }
            .firstOrNull { it is TextView && it.isShown && it.text.contains(text) && it.hasOnClickListeners() }
            ?.performClick() ?: false
    }

    private fun type(field: String, text: String): Boolean {
        composeNodes().firstOrNull { label(it).contains(field) && it.config.getOrNull(SemanticsActions.SetText) != null }
            ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); return true }
        val edit = roots().flatMap { views(it).toList() }.filterIsInstance<EditText>()
            .firstOrNull { it.isShown && (it.hint?.contains(field) == true || it.text.contains(field)) } ?: return false
        edit.setText(text)
        return true
    }

    private fun screenshot(file: File) {
        val root = roots().lastOrNull() ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }
}
