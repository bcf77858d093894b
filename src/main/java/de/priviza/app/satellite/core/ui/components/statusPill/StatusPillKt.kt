/*
 * Draws a small single-line label inside a rounded, tinted outline whose colours come from a
 * StatusPillType. The resource overload resolves its string with any format arguments and hands
 * the result to the text overload. That overload maps the type to a solid colour for border and
 * text and a faint fill of the same hue, then centres the text in a Box.
 */
package de.priviza.app.satellite.core.ui.components.statusPill

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Because formatArgs follows the defaulted modifier, format arguments must be passed by name or
 * after an explicit modifier, since a positional value right after id binds to modifier.
 */
@Composable
fun StatusPill(
    type: StatusPillType,
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    vararg formatArgs: Any
) {
    StatusPill(
        type = type,
        text = stringResource(id = id, *formatArgs),
        modifier = modifier
    )
}

@Composable
fun StatusPill(
    type: StatusPillType,
    text: String,
    modifier: Modifier = Modifier
) {
    // Both whens are exhaustive expressions over the enum, so any new type must be handled here
    // and in the block below.
    val color = when (type) {
        StatusPillType.GREEN -> Cozy.color.satelliteGreen
        StatusPillType.ORANGE -> Cozy.color.satelliteOrange
        StatusPillType.RED -> Cozy.color.satelliteRed
        StatusPillType.GREY -> Cozy.color.outline
    }

    // The fill is the same hue at 7% alpha: GREEN, for example, gives a satelliteGreen border and
    // text over satelliteGreen at 0.07 alpha.
    val background = when (type) {
        StatusPillType.GREEN -> Cozy.color.satelliteGreen.copy(alpha = 0.07f)
        StatusPillType.ORANGE -> Cozy.color.satelliteOrange.copy(alpha = 0.07f)
        StatusPillType.RED -> Cozy.color.satelliteRed.copy(alpha = 0.07f)
        StatusPillType.GREY -> Cozy.color.outline.copy(alpha = 0.07f)
    }
    // Border and background share the same 4 dp rounded shape, so the tinted fill follows the
    // outline's corners.
    Box(
        modifier = modifier
            .border(1.dp, color, RoundedCornerShape(4.dp))
            .background(background, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Long text stays on one line and is cut with an ellipsis, and the 6 by 3 dp padding sets
        // the pill's size around the text.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Cozy.typo.bodySmall
        )
    }
}
