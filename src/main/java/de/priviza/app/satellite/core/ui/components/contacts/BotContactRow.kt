/*
 * Draws a full-width tappable row with a circular bot picture and the call label, and reports taps
 * through the caller's onClick. The label comes from a string resource and the colors and type
 * come from the Cozy theme, so the caller only supplies the click action and an optional outer
 * modifier.
 */
package de.priviza.app.satellite.core.ui.components.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Clickable row for the bot contact: a round bot image followed by the call label.
 */
@Composable
public fun BotContactRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remembered interaction source keeps its pressed state across recompositions, so a ripple
    // that is already running is not reset when the row redraws.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes first in the chain, so the tap area and ripple cover the whole row including
    // its 16dp and 14dp padding, and the ripple draws over the surface1 background. Role.Button
    // makes accessibility services announce the row as a button, and clickable merges its
    // children's semantics, so the row reads as the label text.
    Row(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick,
                ).fillMaxWidth()
                .background(Cozy.color.surface1)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription leaves the picture unannounced, because the label text already
        // names the row. The clip uses the 40dp box that size sets, so the picture shows as a 40dp
        // circle.
        Image(
            painter = painterResource(R.drawable.bot_contact_image),
            contentDescription = null,
            modifier = Modifier.clip(CircleShape).size(40.dp),
        )
        // This 16dp gap matches the row's horizontal padding.
        Spacer(modifier = Modifier.size(16.dp))
        // The label is the only child that carries accessible text.
        Text(
            text = stringResource(R.string.call_bot_contact),
            style = Cozy.typo.bodyLarge,
        )
    }
}
