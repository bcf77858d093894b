package text.spans

import android.graphics.Typeface
import androidx.compose.runtime.State

/**
 * Node within a linked list of resolved results. [needsFallback] reports whether the result of
 * this node or any following node has changed since it was captured.
 */
internal class TypefaceRun(
    private val result: State<Any?>,
    private val next: TypefaceRun?,
) {
    /**
     * Captured once, so a later change to result can be detected by identity.
     */
    private val value: Any? = result.value

    /**
     * The captured value must be a Typeface, or this cast throws.
     */
    fun getValue(): Typeface = value as Typeface

    /**
     * Recurses down the list, so one changed node anywhere makes the whole run stale.
     */
    fun needsFallback(): Boolean = (result.value !== value) || (next?.needsFallback() == true)
}
