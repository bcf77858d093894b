/*
 * Wraps a string as plain-text ClipData under a fixed label and hands it to the Compose clipboard
 * manager.
 */
package de.priviza.app.satellite.util

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipboardManager

fun ClipboardManager.setSimpleText(text: String?) {
    // Null text passes a null entry.
    setClip(text?.let { ClipEntry(ClipData.newPlainText("from Satellite", it)) })
}
