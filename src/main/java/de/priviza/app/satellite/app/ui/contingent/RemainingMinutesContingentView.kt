/*
 * Shows the remaining minutes of the user's contingent in a rounded, clickable counter. The
 * counter fades in when the flag is set and a contingent exists, and fades out when either goes
 * away. A tap runs onAccountClick.
 */
package de.priviza.app.satellite.app.ui.contingent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.ui.components.RemainingMinutesCounter

/**
 * The remaining free minutes as floating button. It shows only while
 * showRemainingMinutesContingent is set and a contingent is known; a tap runs onAccountClick.
 */
@Composable
fun RemainingMinutesContingentView(
    contingent: Contingent?,
    onAccountClick: () -> Unit,
    showRemainingMinutesContingent: Boolean,
    modifier: Modifier = Modifier,
) {
    // The counter is hidden as soon as the flag is cleared or contingent turns null, fading out
    // rather than vanishing at once.
    AnimatedVisibility(
        visible = showRemainingMinutesContingent && contingent != null,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Needed for the smart cast. Once contingent is null, the content is empty even while the
        // exit fade is still running.
        if (contingent != null) {
            // Clipping before clickable keeps the ripple inside the 16 dp corners, and Role.Button
            // announces the counter as a button to accessibility services.
            RemainingMinutesCounter(
                remainingMinutes = contingent.remaining,
                totalMinutes = contingent.total,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(role = Role.Button, onClick = onAccountClick),
            )
        }
    }
}
