/*
 * Supplies composable lambdas for the call rating dialog. Two of them wrap CallRatingDialogContent
 * for pages ONE and TWO in a centered Box with the onSurface background. The others draw the good
 * quality, bad quality, back and close icons, each with a localized content description and the
 * onSurface tint. The two quality icons take RowScope as receiver, so they are invoked from inside
 * a Row.
 */
package de.priviza.app.satellite.call

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Object singleton, so each lambda is allocated once and the same instance is shared by every
 * reader.
 */
public object ComposableSingletonsCallRatingDialog {
    /**
     * Renders page ONE with a fixed rating of 0.33f, passed directly instead of coming from dialog
     * state.
     */
    private val pageOneContent: @Composable () -> Unit =
        {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.background(Cozy.color.onSurface),
                content = {
                    CallRatingDialogContent(
                        page = CallRatingPage.ONE,
                        rating = 0.33f,
                    )
                },
            )
        }

    // Same icon as the good quality one, turned upside down
    internal val badQualityIcon: @Composable RowScope.() -> Unit =
        {
            val icons = Icons.Filled
            val height = 24.dp
            Icon(
                imageVector = icons.ThumbUp,
                contentDescription = stringResource(R.string.callrating_bad_quality),
                modifier = Modifier
                    .size(height)
                    .rotate(180f),
                tint = Cozy.color.onSurface,
            )
        }

    /**
     * Drawn from a drawable resource rather than an image vector, and with no size modifier, so
     * the Icon's own sizing applies instead of the fixed 24 dp used by the quality icons.
     */
    internal val backIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_24px),
                contentDescription = stringResource(R.string.back),
                tint = Cozy.color.onSurface,
            )
        }

    /**
     * Matches page one except for page TWO, and keeps the rating at 0.33f so both pages render
     * with the same value.
     */
    private val pageTwoContent: @Composable () -> Unit =
        {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.background(Cozy.color.onSurface),
                content = {
                    CallRatingDialogContent(
                        page = CallRatingPage.TWO,
                        rating = 0.33f,
                    )
                },
            )
        }

    /**
     * Upright thumb; the bad quality icon uses this same vector and size turned 180 degrees, so a
     * change to either here should also be made there.
     */
    internal val goodQualityIcon: @Composable RowScope.() -> Unit =
        {
            val icons = Icons.Filled
            val height = 24.dp
            Icon(
                imageVector = icons.ThumbUp,
                contentDescription = stringResource(R.string.callrating_good_quality),
                modifier = Modifier.size(height),
                tint = Cozy.color.onSurface,
            )
        }

    /**
     * Follows the back icon's pattern, with its own drawable and a close description.
     */
    internal val closeIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_icon_close),
                contentDescription = stringResource(R.string.close),
                tint = Cozy.color.onSurface,
            )
        }
}
