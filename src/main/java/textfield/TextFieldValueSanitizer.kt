package textfield

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Cleans single-line text field input: control characters such as pasted line breaks or tabs are
 * dropped. The cursor and selection move back by the characters removed before them.
 */
object TextFieldValueSanitizer {
    fun sanitize(value: TextFieldValue): TextFieldValue {
        val text = value.text
        if (text.none { it.isISOControl() }) return value

        fun sanitizedOffset(offset: Int): Int =
            offset - text.take(offset).count { it.isISOControl() }

        return value.copy(
            text = text.filterNot { it.isISOControl() },
            selection = TextRange(
                sanitizedOffset(value.selection.start),
                sanitizedOffset(value.selection.end),
            ),
            composition = null,
        )
    }
}
