/*
 * Formats a Duration for display, either exactly as h:mm or m:ss or roughly as one rounded unit
 * after a tilde, each followed by a localized short unit string.
 */
package de.priviza.app.satellite.core.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.core.ui.R
import kotlin.math.roundToInt
import kotlin.time.Duration

@Composable
fun Duration.prettyPrint(): String {
    val hours = inWholeHours
    // For 3725 seconds this yields hours 1, minutes 125 / 60 = 2 and seconds 5, so the first
    // branch prints 1:02 with the hours unit.
    val minutes = (inWholeSeconds % 3600) / 60
    val seconds = inWholeSeconds % 60

    return when {
        hours > 0 -> "${hours}:${"%02d".format(minutes)} " + stringResource(R.string.hours_short)
        minutes > 0 -> "${minutes}:${"%02d".format(seconds)} " + stringResource(R.string.minutes_short)
        else -> "$seconds " + stringResource(R.string.seconds_short)
    }
}

@Composable
fun Duration.prettyPrintApproximation(): String {
    if (this.inWholeSeconds < 60) {
        return "~${this.inWholeSeconds} " + stringResource(R.string.seconds_short)
    } else {
        val minutesFloat = this.inWholeSeconds / 60f
        val minutes = minutesFloat.roundToInt()
        if (minutes < 60) return "~$minutes " + stringResource(R.string.minutes_short)
        // Hours come from the already rounded minutes, so 3570 seconds is 59.5 minutes, rounds to
        // 60, skips the minutes branch and prints ~1 hour.
        val hourFloat = minutes / 60f
        val hour = hourFloat.roundToInt()
        return "~$hour " + stringResource(R.string.hours_short)
    }
}
