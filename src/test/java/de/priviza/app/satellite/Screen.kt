package de.priviza.app.satellite

import android.graphics.Bitmap
import android.graphics.Canvas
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
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** What a user sees and does on the screens of the app: every window's texts, taps and typing. */
object Screen {

    /** Frames come as the clock moves, as on a screen, so endless animations don't hold the main thread. */
    fun framesFollowTheClock() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /** Lets the main thread and the app's background work run for [seconds]. */
    fun settle(seconds: Double = 1.0) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Waits up to [seconds] until [condition] holds. */
    fun waitUntil(seconds: Int = 15, condition: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (condition()) return true
            settle(0.1)
        }
        return condition()
    }

    /** Waits until [text] shows; fails with the screen's texts if it doesn't. */
    fun waitFor(text: String, seconds: Int = 15) {
        check(waitUntil(seconds) { text().contains(text) }) { "\"$text\" does not show; the screen shows:\n${text()}" }
    }

    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isShown }
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** Every view of the windows shown, each window's tree depth first. */
    fun allViews(): List<View> = roots().flatMap { views(it).toList() }

    /** Every Compose semantics node of the windows shown, in the order of [allViews]. */
    fun composeNodes(): List<SemanticsNode> = allViews().filterIsInstance<ViewRootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun label(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.EditableText)?.let(AnnotatedString::text)?.let { "[$it]" },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
    ).joinToString(" ")

    /** The texts of every window, a line each, in the order they are drawn. */
    fun text(): String = buildString {
        for (view in allViews()) when {
            view is ViewRootForTest -> nodes(view.semanticsOwner.rootSemanticsNode).map(::label)
                .filter { it.isNotBlank() }.forEach { appendLine(it) }
            view is EditText -> appendLine("[${view.text}] ${view.hint ?: ""}")
            view is TextView && view.text.isNotBlank() -> appendLine(view.text)
        }
    }

    /** Taps the button without text inside the row that shows [text] (its menu or close button). */
    fun openMenuOf(text: String) {
        check(waitUntil(10) {
            val row = composeNodes().firstOrNull { label(it).contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            val button = row?.let { nodes(it).drop(1) }
                ?.firstOrNull { label(it).isBlank() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            button?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
        }) { "no button in the row of \"$text\"; the screen shows:\n${text()}" }
        settle()
    }

    /** What a finger reaches for [text]: the top window that shows it (a dialog over the screen) first. */
    private fun tappableNode(text: String): SemanticsNode? = roots().asReversed().firstNotNullOfOrNull { root ->
        val nodes = views(root).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.toList()
        nodes.firstOrNull { label(it).contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: nodes.firstOrNull { label(it).contains(text) }
                ?.let { found -> generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
    }

    private fun tappableView(text: String): View? = roots().asReversed().firstNotNullOfOrNull { root ->
        views(root).filter { it is TextView && it.text.contains(text) }
            .firstNotNullOfOrNull { found -> generateSequence<View>(found) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
    }

    /**
     * Whether what [tap] would tap for [text] is disabled (a finger's tap does nothing there); a
     * disabled text field may still take a tap through a click of its own (a picker field).
     */
    private fun disabled(text: String): Boolean = tappableNode(text)
        ?.let { SemanticsProperties.Disabled in it.config && SemanticsProperties.EditableText !in it.config }
        ?: (tappableView(text)?.isEnabled == false)

    /** Taps what shows [text] (or its nearest tappable parent); false if nothing does or it is disabled. */
    fun tap(text: String): Boolean {
        if (disabled(text)) return false
        val node = tappableNode(text)
        if (node != null) {
            node.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return tappableView(text)?.performClick() ?: false
    }

    /** Taps [text] and lets the app answer; fails if nothing shows it or it is disabled. */
    fun click(text: String) {
        check(waitUntil(10) { tap(text) }) {
            if (disabled(text)) "\"$text\" is disabled; the screen shows:\n${text()}"
            else "nothing to tap shows \"$text\"; the screen shows:\n${text()}"
        }
        settle()
    }

    /** Taps the switch of the row that shows [text] (the switch nearest to it); fails if there is none or it is disabled. */
    fun clickSwitch(text: String) {
        var switch: SemanticsNode? = null
        waitUntil(10) {
            val nodes = composeNodes()
            val row = nodes.firstOrNull { label(it).contains(text) }?.boundsInRoot ?: return@waitUntil false
            switch = nodes.filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
                .minByOrNull { maxOf(it.boundsInRoot.top - row.bottom, row.top - it.boundsInRoot.bottom, 0f) }
            switch != null
        }
        val found = checkNotNull(switch) { "no switch on the row of \"$text\"; the screen shows:\n${text()}" }
        check(SemanticsProperties.Disabled !in found.config) { "the switch of \"$text\" is disabled; the screen shows:\n${text()}" }
        found.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /** Types [value] into the field labelled [field]; fails if there is none. */
    fun type(field: String, value: String) {
        val typed = waitUntil(10) {
            composeNodes().firstOrNull { label(it).contains(field) && it.config.getOrNull(SemanticsActions.SetText) != null }
                ?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)); true }
                ?: allViews().filterIsInstance<EditText>()
                    .firstOrNull { it.hint?.contains(field) == true || it.text.contains(field) }
                    ?.let { it.setText(value); true }
                ?: false
        }
        check(typed) { "no field \"$field\"; the screen shows:\n${text()}" }
        settle()
    }

    /** Saves the top window as a PNG. */
    fun screenshot(file: File) {
        val root = roots().lastOrNull() ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The Compose nodes that show [text] (for what a user sees of them: place, enabled state). */
    fun nodesShowing(text: String): List<SemanticsNode> = composeNodes().filter { label(it).contains(text) }

    /** Taps the icon button without a label (e.g. a menu or search icon), or described as [icon], on the line of the topmost [text]; fails if there is none. */
    fun clickIconBeside(text: String, icon: String = "") {
        val tapped = waitUntil(10) {
            val nodes = composeNodes()
            val line = nodes.filter { label(it).contains(text) }.minByOrNull { it.boundsInRoot.top }?.boundsInRoot
            nodes.filter { line != null && label(it).let { l -> if (icon.isEmpty()) l.isBlank() else l == "($icon)" } && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .filter { it.boundsInRoot.center.y in line!!.top..line.bottom }
                .maxByOrNull { it.boundsInRoot.right }
                ?.let { it.config[SemanticsActions.OnClick].action?.invoke(); true } ?: false
        }
        check(tapped) { "no icon beside \"$text\"; the screen shows:\n${text()}" }
        settle()
    }

    /**
     * Lays out the Compose windows on every frame, as drawing the frame does on a phone (nothing is
     * drawn here, so content composed while measuring, as a Scaffold's or a lazy list's, would not
     * come once a screen changed below the window's root).
     */
    fun layOutEachFrame() {
        android.view.Choreographer.getInstance().postFrameCallback(object : android.view.Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                allViews().filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }
                    .forEach { it.measureAndLayoutForTest() }
                android.view.Choreographer.getInstance().postFrameCallback(this)
            }
        })
    }
}
