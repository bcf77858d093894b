/*
 * Renders an upsell card as a ListItem with custom content: a primary-colored title, a message and
 * a call-to-action button stacked in a column. Card and button share novaRoundedCornerShape, so
 * changing that shape changes both. Only the button reacts to taps, through onClick.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun UpsellListItem(
    title: String,
    message: String,
    upsellButtonCtaText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The clip sits after the caller's modifier, so any background or size set by the caller is
    // applied before the rounded clip.
    ListItem(
        modifier = modifier.clip(novaRoundedCornerShape),
        containerColor = Cozy.color.surfaceVariant,
    ) {
        // spacedBy(4.dp) also spaces the Spacer, so the gap from message to button is 4 + 8 + 4 =
        // 16dp, not 8dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TextWithLineHeightForSingleLine(
                title,
                Cozy.typo.titleMedium,
                color = Cozy.color.primaryNew
            )
            Text(
                text = message,
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodyMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick defaults to an empty lambda, so a caller that omits it gets a button
                // that does nothing.
                Button(
                    onClick = onClick,
                    shape = novaRoundedCornerShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Cozy.color.primaryNew,
                    )
                ) {
                    // The label uses onPrimaryNew to contrast with the button's primaryNew
                    // container.
                    Text(
                        text = upsellButtonCtaText,
                        color = Cozy.color.onPrimaryNew,
                        style = Cozy.typo.labelLarge
                    )
                }
            }
        }
    }
}
