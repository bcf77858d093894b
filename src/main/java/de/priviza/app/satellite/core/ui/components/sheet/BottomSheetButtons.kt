/*
 * Provides full-width, clickable bottom-sheet rows that share one base layout,
 * BottomSheetComposableButton. That base draws a surface-colored, rippling row with a main content
 * line, optional supporting content beneath it and an optional trailing slot at the end. The icon,
 * subline and text variants fill those slots with text styled from the Cozy theme and an optional
 * trailing icon, so layout or touch changes made in the base reach every variant.
 */
package de.priviza.app.satellite.core.ui.components.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Generic row button whose whole area, padding included, reacts to taps and is announced with the
 * button role for accessibility.
 */
@Composable
fun BottomSheetComposableButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: @Composable (ColumnScope.() -> Unit)? = null,
    trailing: @Composable (RowScope.() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Modifier order matters here: background comes before clickable so the ripple draws over the
    // surface color, and clickable comes before padding so taps in the padded margin still count.
    // The 44dp minimum is applied outside the padding, so it covers the total height: 44 minus 2 ×
    // 14 leaves content at least 16dp tall.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(color = Cozy.color.surface1)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick,
                )
                .defaultMinSize(minHeight = 44.dp)
                .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // Main content with optional supporting content below it, taking the remaining width
        Column(modifier = Modifier.weight(1f)) {
            // Holds the caller's main content on one vertically centered line above any supporting
            // content.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content()
            }
            // Supporting content is placed only when given; with null the column holds just the
            // main line.
            supportingContent?.let { it() }
        }
        // Trailing is laid out after the weighted column. The column then takes only the width
        // left over, which keeps trailing at the end edge.
        trailing?.let { it() }
    }
}

/**
 * Row with large body text as content and an icon in the trailing slot; supporting content is
 * passed through unchanged.
 */
@Composable
fun BottomSheetIconButton(
    text: String,
    imageVector: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Cozy.color.onSurface,
    iconTint: Color = Cozy.color.onSurface,
    supportingContent: @Composable (ColumnScope.() -> Unit)? = null,
    contentDescription: String? = null,
) {
    // The icon centers itself with align because the outer row uses default top alignment, which
    // would otherwise pin the icon to the top of taller rows.
    BottomSheetComposableButton(
        onClick = onClick,
        modifier = modifier,
        supportingContent = supportingContent,
        trailing = {
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = iconTint,
            )
        },
    ) {
        Text(
            text = text,
            color = textColor,
            style = Cozy.typo.bodyLarge,
        )
    }
}

/**
 * Same layout as the icon button, but the supporting slot is always a subline text in the muted
 * onSurfaceVariant color and the smaller bodyMedium style.
 */
@Composable
fun BottomSheetIconButtonWithSubline(
    text: String,
    subline: String,
    imageVector: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Cozy.color.onSurface,
    iconTint: Color = Cozy.color.onSurface,
    contentDescription: String? = null,
) {
    BottomSheetComposableButton(
        onClick = onClick,
        modifier = modifier,
        supportingContent = {
            Text(
                text = subline,
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodyMedium,
            )
        },
        trailing = {
            Icon(
                imageVector = imageVector,
                contentDescription = contentDescription,
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = iconTint,
            )
        },
        content = {
            Text(
                text = text,
                color = textColor,
                style = Cozy.typo.bodyLarge,
            )
        },
    )
}

/**
 * Text-only row; no trailing slot is passed, so the text column spans the full inner width.
 */
@Composable
fun BottomSheetTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Cozy.color.onSurface,
    supportingContent: @Composable (ColumnScope.() -> Unit)? = null,
) {
    BottomSheetComposableButton(
        onClick = onClick,
        modifier = modifier,
        supportingContent = supportingContent,
    ) {
        Text(
            text = text,
            color = textColor,
            style = Cozy.typo.bodyLarge,
        )
    }
}
