/*
 * Renders a rounded, tappable card that shows a value, with an optional caption above it and an
 * optional edit button to its right. The row and the edit button both call the same onClick, and
 * `enabled` gates both of them, so either tap starts one action.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * If supportingText is null or blank, the caption is left out. If showEdit is false, the button
 * and its backdrop are dropped, so the text column takes the whole width.
 */
@Composable
internal fun DataCheckField(
    text: String,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    enabled: Boolean = true,
    showEdit: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Clip comes before clickable so the ripple stays inside the rounded corners. Padding comes
    // last so the clickable and background areas include the 16dp inset.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape((16.dp)))
            .clickable(enabled = enabled, onClick = onClick)
            .background(color = Cozy.color.surface1)
            .padding(start = (16.dp), top = (16.dp), end = (16.dp), bottom = (16.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f gives the column all the width left over, which keeps the edit button
        // pinned to the end.
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The isNullOrBlank check also smart-casts supportingText to a non-null String for the
            // Text below.
            if (!supportingText.isNullOrBlank()) {
                Text(
                    text = supportingText,
                    modifier = Modifier.padding(
                        start = (0.dp),
                        end = (0.dp),
                        top = (0.dp),
                        bottom = (4.dp)
                    ),
                    color = Cozy.color.onSurfaceVariant,
                    style = Cozy.typo.bodySmall
                )
            }
            Text(
                text = text,
                color = Cozy.color.onSurface,
                style = Cozy.typo.titleMedium
            )
        }
        if (showEdit) {
            Box {
                // Rounded backdrop drawn behind the edit button
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(start = (8.dp), top = (8.dp), end = (8.dp), bottom = (8.dp))
                        .clip(RoundedCornerShape((4.dp)))
                        .background(color = Cozy.color.surface2)
                )
                // The button is declared after the backdrop, so it draws on top of it. The
                // backdrop uses matchParentSize, so it follows the button's size, inset by 8dp.
                IconButton(
                    onClick = onClick,
                    enabled = enabled
                ) {
                    // orEmpty gives the formatted description an empty argument when there is no
                    // caption, instead of null.
                    Icon(
                        Icons.Rounded.Edit,
                        stringResource(R.string.data_check_edit_x, supportingText.orEmpty()),
                        tint = Cozy.color.onSurface
                    )
                }
            }
        }
    }
}
