/*
 * Builds clickable list-item rows in three layers that each fill one slot and hand off to the
 * next. The public overloads wrap an icon in a leading slot: the Painter overload always shows one
 * and passes no enabled flag, so it stays enabled; the ImageVector overload's icon is optional.
 * The middle private layer turns optional secondary text into a supporting slot, and the last
 * passes everything to ListItem with the title as headline. Shared 12dp corner shapes and list
 * spacing follow.
 */
package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Default clickable style for buttons in list items
 */
@Composable
fun ButtonListItem(
    text: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryText: String? = null,
    color: Color = Cozy.color.primaryNew,
) = BaseButtonListItem(
    text = text,
    secondaryText = secondaryText,
    leadingContent = {
        ListItemLeadingIcon(
            painter = icon,
            tint = color,
        )
    },
    onClick = onClick,
    modifier = modifier,
)

/**
 * Default clickable style for buttons in list items
 */
@Composable
fun ButtonListItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondaryText: String? = null,
    color: Color = Cozy.color.primaryNew,
    icon: ImageVector? = null,
) = BaseButtonListItem(
    text = text,
    secondaryText = secondaryText,
    leadingContent = icon?.let {
        {
            // This lambda is built only when an icon is given; a null icon leaves leadingContent
            // null, so no leading slot is passed on.
            ListItemLeadingIcon(
                imageVector = it,
                tint = color,
            )
        }
    },
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
)

/**
 * Default clickable style for buttons in list items
 */
@Composable
private fun BaseButtonListItem(
    text: String,
    secondaryText: String?,
    leadingContent: (@Composable () -> Unit)?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = BaseButtonListItem(
    text = text,
    secondaryContent = secondaryText?.let {
        {
            // Null secondaryText yields null secondaryContent, so ListItem gets no supporting slot
            // instead of an empty text.
            TextWithLineHeightForSingleLine(
                text = secondaryText,
                style = Cozy.typo.bodyMedium,
                color = Cozy.color.onSurfaceVariant,
            )
        }
    },
    leadingContent = leadingContent,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
)

/**
 * Default clickable style for buttons in list items
 */
@Composable
private fun BaseButtonListItem(
    text: String,
    secondaryContent: (@Composable () -> Unit)?,
    leadingContent: (@Composable () -> Unit)?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The headline is always set here, while the supporting and leading slots may arrive as null.
    ListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        supportingContent = secondaryContent,
        leadingContent = leadingContent,
        headlineContent = {
            TextWithLineHeightForSingleLine(
                text = text,
                style = Cozy.typo.titleMedium,
            )
        },
    )
}

/**
 * Rounds all four corners at 12dp.
 */
val NovaRoundedCornerShape = RoundedCornerShape(12.dp)
/**
 * Rounds only the two top corners at 12dp, leaving the bottom square.
 */
val NovaRoundedCornerShapeTopOnly = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
/**
 * Mirror of the top-only shape: only the bottom corners are rounded.
 */
val NovaRoundedCornerShapeBottomOnly =
    RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)

/**
 * Puts a 2dp gap between neighbouring children, with none before the first or after the last.
 */
val NovaListArrangement = Arrangement.spacedBy(2.dp)
