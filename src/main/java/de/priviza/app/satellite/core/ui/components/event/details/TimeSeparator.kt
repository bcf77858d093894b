/*
 * Centers one line of already-formatted date and time text across the full available width. It
 * uses the theme's bodySmall style and onSurfaceVariant color, and because the text is an
 * AnnotatedString, any styled spans the caller built are kept.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun TimeSeparator(
    formattedDateTime: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied after fillMaxWidth, so extra padding or spacing adds to the
    // full-width row instead of replacing it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = formattedDateTime,
            color = Cozy.color.onSurfaceVariant,
            style = Cozy.typo.bodySmall,
        )
    }
}
