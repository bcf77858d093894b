/*
 * Formats a number of seconds as mm:ss, or as h:mm:ss when there is at least one hour. For
 * example, 3725 gives m=62, h=1, min=2, s=5, which produces "1:02:05". The value 65 gives "01:05".
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun CallDuration(
    seconds: Int,
    modifier: Modifier = Modifier,
) {
    val m = seconds / 60
    val h = m / 60
    val min = m % 60
    val s = seconds % 60

    val time = buildString {
        // Hours are not padded, and they appear only when they are nonzero.
        if (h != 0) append("$h:")
        append("${min.toString().padStart(2, '0')}:")
        append(s.toString().padStart(2, '0'))
    }

    Text(
        text = time,
        modifier = modifier,
        style = Cozy.typo.titleMedium,
        color = Cozy.color.onSurfaceVariant
    )
}
