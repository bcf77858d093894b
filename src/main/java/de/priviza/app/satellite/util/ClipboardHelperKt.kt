package de.priviza.app.satellite.util

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import kotlinx.coroutines.runBlocking

fun Clipboard.setSimpleText(text: String?) {
    // Blocks until the write completes; null text passes a null entry.
    runBlocking {
        setClipEntry(text?.let { ClipEntry(ClipData.newPlainText("from Satellite", it)) })
    }
}
