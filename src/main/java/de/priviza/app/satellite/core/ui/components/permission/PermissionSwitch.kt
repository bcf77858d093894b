/*
 * Lays out a rounded card with a title, a dimmer explanatory message and a themed switch on the
 * right. The switch is controlled: it shows whatever checked value the caller passes and only
 * reports taps through onCheckedChange. That callback does nothing by default, so the caller must
 * hold the state and pass the new value back for the switch to move.
 */
package de.priviza.app.satellite.core.ui.components.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun PermissionSwitch(
    title: String,
    message: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Padding comes before background, so the 24 dp horizontal inset stays outside the rounded
    // surface1 card rather than inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(Cozy.color.surface1, RoundedCornerShape(16.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights of 0.75 and 0.25 give the text three quarters of the row width and the switch
        // one quarter. Each Text adds its own 14 dp side inset, while the card's vertical padding
        // comes from this column.
        Column(
            modifier = Modifier
                .weight(0.75f)
                .padding(vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 14.dp),
                text = title,
                style = Cozy.typo.titleMedium,
            )
            // heightIn sets only a minimum, so the gap between title and message is at least 4 dp.
            Spacer(modifier = Modifier.heightIn(min = 4.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 14.dp),
                text = message,
                style = Cozy.typo.bodyMedium,
                color = Cozy.color.onSurfaceVariant,
            )
        }
        // The switch is left enabled by default, so only the checked and unchecked colours show.
        // Borders are transparent in both states, and the unchecked icon colour is transparent.
        Switch(
            modifier = Modifier.weight(0.25f),
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchColors(
                checkedThumbColor = Cozy.color.onPrimaryNew,
                checkedTrackColor = Cozy.color.primaryNew,
                checkedBorderColor = Color.Transparent,
                checkedIconColor = Cozy.color.onPrimaryNew,
                uncheckedThumbColor = Cozy.color.outline,
                uncheckedTrackColor = Cozy.color.surface3,
                uncheckedBorderColor = Color.Transparent,
                uncheckedIconColor = Color.Transparent,
                disabledCheckedThumbColor = Color.Transparent,
                disabledCheckedTrackColor = Color.Transparent,
                disabledCheckedBorderColor = Color.Transparent,
                disabledCheckedIconColor = Color.Transparent,
                disabledUncheckedThumbColor = Color.Transparent,
                disabledUncheckedTrackColor = Color.Transparent,
                disabledUncheckedBorderColor = Color.Transparent,
                disabledUncheckedIconColor = Color.Transparent,
            ),
        )
    }
}
