/*
 * Draws a dismissible hint block: a small coloured tag line, an optional close icon on its right,
 * and the hint message below. The tag comes from label or, when that is missing, from a string
 * resource. onClick is attached only to the close icon, so when showCloseButton is false nothing
 * in this block calls it.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("ktlint:standard:function-naming")
@Composable
fun HintEventRow(
    label: String?,
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
) {
    // Padding follows background in the modifier chain, so the 16dp inset is filled with the
    // surface1 colour too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface1)
            .padding(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Null and "" both fall back to the hint string resource; any other label is
            // uppercased, so "tip" shows as "TIP".
            val tag: String = if (label.isNullOrEmpty()) {
                stringResource(R.string.hint)
            } else {
                label.uppercase()
            }
            // weight(1f) makes the tag take the remaining width beside the close icon, and it
            // wraps to at most three lines before ellipsizing.
            Text(
                text = tag,
                modifier = Modifier.weight(1f),
                style = Cozy.typo.labelSmall,
                color = Cozy.color.primaryNew,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // The icon has a null contentDescription and a translucent circular backdrop at 10%
            // alpha of the tint colour; it is top-aligned so a multi-line tag does not pull it
            // down.
            if (showCloseButton) {
                Icon(
                    imageVector = Cozy.icon.Close,
                    contentDescription = null,
                    tint = Cozy.color.primaryNew,
                    modifier = Modifier
                        .background(Cozy.color.primaryNew.copy(alpha = 0.1f), CircleShape)
                        .clickable(onClick = onClick)
                        .align(Alignment.Top),
                )
            }
        }
        // An 8dp gap separates the tag row from the message.
        Spacer(modifier = Modifier.height(8.dp))

        // The message has no maxLines, so it wraps to its full length.
        Text(
            text = message,
            style = Cozy.typo.bodySmall,
            color = Cozy.color.onSurface,
        )
    }
}
