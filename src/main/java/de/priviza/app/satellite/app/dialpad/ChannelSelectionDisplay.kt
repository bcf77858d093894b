/*
 * Draws a rounded, tappable row that shows the selected line's name above its number, with a small
 * chevron at the end. Taps go through debouncedClick before they reach onClick. The whole row
 * carries one accessibility description taken from a string resource. animateContentSize makes the
 * row resize smoothly when the name or number changes length.
 */
package de.priviza.app.satellite.app.dialpad

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.debouncedClick
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Shows the name and number of the currently selected outgoing line, followed by a chevron.
 *
 * @param name Display name of the selected line.
 * @param number Number of the selected line (displayed below the name).
 * @param modifier Modifier to apply to the root container.
 * @param onClick Click handler invoked (debounced) when the area is tapped.
 */
@Composable
fun ChannelSelectionDisplay(
    name: String,
    number: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val contentDescription = stringResource(R.string.content_description_select_outgoing_number)
    // remember(onClick) keeps the same wrapper lambda across recompositions until a different
    // onClick is passed in, so debouncedClick always gets a stable function.
    val clickHandler = debouncedClick(onClick = remember(onClick) { { onClick() } })
    // The order of the modifiers matters. The clip comes before background and clickable, so the
    // fill and the ripple stay inside the rounded corners. The padding comes after clickable, so
    // the padded area can be tapped too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Cozy.color.surface2)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = clickHandler
            )
            .padding(horizontal = 16.dp, vertical = Cozy.dimension.grid1)
            .animateContentSize()
            .semantics {
                // The row's description comes from the string resource rather than from the name
                // or number text.
                this.contentDescription = contentDescription
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = name,
                style = Cozy.typo.titleSmall,
                color = Cozy.color.onSurface
            )
            Text(
                text = number,
                style = Cozy.typo.bodySmall,
                color = Cozy.color.onSurfaceVariant
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // rotate(90f) turns the right-pointing chevron to point down, which marks the row as
        // opening a selection. Its null contentDescription keeps it from being announced on its
        // own.
        Icon(
            painter = painterResource(id = R.drawable.chevron_right_24),
            contentDescription = null,
            modifier = Modifier.rotate(90f).size(8.dp),
            tint = Cozy.color.outline
        )
    }
}
