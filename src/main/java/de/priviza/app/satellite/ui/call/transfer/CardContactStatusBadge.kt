/*
 * Draws a small round status dot for a transfer contact. A 20 dp ring in the surface color
 * surrounds an inner circle, which is 14 dp after 3 dp of padding on each side. The inner circle's
 * color follows the ContactStatus and animates when the status changes. The same status also picks
 * a localized text, and that text becomes the badge's only accessibility description.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Composable
fun CardContactStatusBadge(status: ContactStatus, modifier: Modifier = Modifier) {
    CozyComponentsTheme {
        // animateColorAsState remembers the last shown color and fades toward the new target when
        // the composable recomposes, so going from REACHABLE to INCALL blends green into orange
        // instead of jumping.
        val animationValue =
            animateColorAsState(
                targetValue =
                    when (status) {
                        ContactStatus.REACHABLE -> Cozy.color.satelliteGreen
                        ContactStatus.NOT_REACHABLE -> Cozy.color.satelliteRed
                        ContactStatus.INCALL -> Cozy.color.satelliteOrange
                    },
            )

        // Resolves the same string resources as ContactStatus.stringRes. Both when blocks are
        // exhaustive expressions, so a new enum value fails to compile until it is handled here
        // and above.
        val contentDescription =
            when (status) {
                ContactStatus.REACHABLE -> stringResource(R.string.transfer_status_available)
                ContactStatus.NOT_REACHABLE -> stringResource(R.string.transfer_status_in_dnd)
                ContactStatus.INCALL -> stringResource(R.string.transfer_status_in_call)
            }

        // Outer ring in surface color, inner circle in the animated status color
        val finalModifier =
            modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(color = Cozy.color.surface1)
                .padding(3.dp)
                .clip(CircleShape)
                .background(color = animationValue.value)

        Box(
            modifier = finalModifier.clearAndSetSemantics {
                this.contentDescription =
                    contentDescription
            },
            contentAlignment = Alignment.Center,
        ) {
            AnimatedContent(targetState = status) {}
        }
    }
}
