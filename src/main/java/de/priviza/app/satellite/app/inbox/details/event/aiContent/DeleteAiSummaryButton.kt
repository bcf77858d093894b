/*
 * Draws a red trash-bin icon that works as a button, passing taps straight to the caller's
 * onClick. It holds no state of its own beyond the remembered interaction source.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun DeleteAiSummaryButton(onClick: () -> Unit) {
    // Remembering the source keeps the same instance across recompositions, so a press ripple in
    // progress is not lost on a redraw.
    val interactionSource = remember { MutableInteractionSource() }

    // Padding is applied before clickable, so the tap and ripple area covers only the icon and not
    // the 8dp and 16dp margins around it.
    Icon(
        imageVector = Cozy.icon.TrashBin,
        contentDescription = stringResource(R.string.delete),
        modifier =
            Modifier
                .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick,
                ),
        tint = Cozy.color.critical,
    )
}
