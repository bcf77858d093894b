/*
 * Renders a small rounded status badge for a ContactStatus: a 12 dp coloured dot followed by the
 * status label, on a faint tint of the same colour. Green, orange or red is picked per status
 * inside CozyComponentsTheme. The dot and background colours animate between statuses, and the
 * label animates its width change.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Composable
fun TransferContactListItemStatusBadge(status: ContactStatus, modifier: Modifier = Modifier) {
    CozyComponentsTheme() {
        // Each when here and below is an expression, so it must cover every ContactStatus; adding
        // a status stops compilation until all three mappings give it a colour.
        val dotColor by animateColorAsState(
            when (status) {
                ContactStatus.REACHABLE -> Cozy.color.satelliteGreen
                ContactStatus.INCALL -> Cozy.color.satelliteOrange
                ContactStatus.NOT_REACHABLE -> Cozy.color.satelliteRed
            }
        )
        // Faint tint of the status colour behind the whole badge
        val backgroundColor by animateColorAsState(
            when (status) {
                // An alpha of 0.07f keeps about 7% of the colour's opacity, so the label drawn in
                // the full colour stays readable on top.
                ContactStatus.REACHABLE -> Cozy.color.satelliteGreen.copy(alpha = 0.07f)
                ContactStatus.INCALL -> Cozy.color.satelliteOrange.copy(alpha = 0.07f)
                ContactStatus.NOT_REACHABLE -> Cozy.color.satelliteRed.copy(alpha = 0.07f)
            }
        )
        // The caller's modifier comes first, so its size or placement applies outside the rounded
        // background, and the 4 dp by 2 dp padding sits inside it.
        Row(
            modifier = modifier
                .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clipping to a circle before drawing the background turns the 12 dp square into a
            // round dot.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(color = dotColor),
                contentAlignment = Alignment.Center
            ) {
                AnimatedContent(
                    targetState = status
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            // Unlike the dot and the background, the text colour does not go through
            // animateColorAsState, so it switches at once when the status changes.
            val textColor = when (status) {
                ContactStatus.REACHABLE -> Cozy.color.satelliteGreen
                ContactStatus.INCALL -> Cozy.color.satelliteOrange
                ContactStatus.NOT_REACHABLE -> Cozy.color.satelliteRed
            }
            // When a shorter or longer status label replaces the previous one, animateContentSize
            // smooths the change in width.
            Text(
                modifier = Modifier.animateContentSize(),
                text = stringResource(status.stringRes),
                color = textColor,
                style = Cozy.typo.bodySmall
            )
        }
    }
}
