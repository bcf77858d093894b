/*
 * Builds a TextFieldValue whose collapsed selection places the cursor after the last character.
 */
package de.priviza.app.satellite.util

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun String.toTextFieldValueWithCursorAtEnd(): TextFieldValue =
    TextFieldValue(text = this, selection = TextRange(index = this.length))
