/*
 * Shows a centered empty state for the case where no default connection is set. It stacks a
 * headline, an explanation and an illustration in one column. The illustration is three
 * placeholder inbox rows with a warning badge over them. The composable takes no parameters and
 * holds no state, and it reads every color, text style and icon from the Cozy theme. As a result
 * it only changes when the string resources or the theme change.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.placeholder.InboxRowPlaceholder
import de.priviza.app.satellite.core.ui.icons.ExclamationMark
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun NoDefaultConnectionSelectedState() {
    // The column fills the width with 16dp side padding, and it centers its children horizontally.
    // This keeps the centered text and the narrower illustration aligned on the same axis.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(id = R.string.error_no_default_connection_headline),
            color = Cozy.color.onSurface,
            textAlign = TextAlign.Center,
            style = Cozy.typo.titleMedium
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The extra 8dp horizontal padding makes the body text wrap within 24dp of each edge,
        // while the headline wraps within 16dp. This keeps the longer explanation visibly narrower
        // than the title.
        Text(
            stringResource(id = R.string.error_no_default_connection_text),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium
        )
        Spacer(modifier = Modifier.size(32.dp))
        // placeholder rows with the warning badge drawn on top of them
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The placeholder rows lie on the lower layer of the centered Box, so the badge that
            // follows is drawn over the middle of the three-row stack.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                InboxRowPlaceholder()
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                InboxRowPlaceholder()
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                InboxRowPlaceholder()
            }
            // The badge is two concentric circles. The 48dp surface-colored circle leaves a 6dp
            // ring ((48 − 36) / 2) around the 36dp critical circle, which sets the badge apart
            // from the placeholder rows underneath.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(Cozy.color.surface, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(Cozy.color.critical, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The content description is null, so accessibility services skip the icon and
                    // the meaning comes only from the two texts above.
                    Icon(
                        imageVector = Cozy.icon.ExclamationMark,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Cozy.color.onCritical
                    )
                }
            }
        }
    }
}
