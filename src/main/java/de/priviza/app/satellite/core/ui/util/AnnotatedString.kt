/*
 * Wraps a plain string as an AnnotatedString with no styles or annotations.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.ui.text.AnnotatedString

fun String.toAnnotatedString(): AnnotatedString {
    return AnnotatedString.Builder(this).toAnnotatedString()
}
