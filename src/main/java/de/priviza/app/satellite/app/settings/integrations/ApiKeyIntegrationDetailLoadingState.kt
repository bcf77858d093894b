/*
 * Draws a placeholder skeleton for the API-key integration detail screen. Everything below the top
 * bar is disabled with no-op handlers, so the only live callback is onBackClick on the app bar's
 * back icon. Animated grey blocks from animatedGradientBackground stand in for the integration
 * name and the button label, cycling between the surface and surface2 theme colours. No state is
 * kept; the composable reads only the density and font scale through LocalDensity.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.ListItemTextInput
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * scrollBehavior goes straight to the large top app bar, so the bar collapses with whatever
 * scrolling the caller connects to it; modifier applies only to the outer column.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ApiKeyIntegrationDetailLoadingState(
    onBackClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        SatelliteLargeTopAppBar(
            title = { LoadingIntegrationNameHeader() },
            navigationIcon = {
                BackIcon(onClick = onBackClick)
            },
            scrollBehavior = scrollBehavior,
        )
        Column(
            modifier =
                Modifier.padding(
                    horizontal = 16.dp,
                ),
        ) {
            // Converts 19.sp to dp with the current density so the button's shimmer bar is one
            // text line tall and follows the user's font scale; at a font scale of 1.3 it becomes
            // 24.7.dp.
            val textHeightDp = with(LocalDensity.current) { 19.sp.toDp() }
            Text(
                text = stringResource(R.string.integration_detail_explanation),
                style = Cozy.typo.bodyMedium,
            )

            Spacer(modifier = Modifier.height(16.dp))
            // A fixed 72.dp row with the real consent label but no behaviour: enabled is false and
            // the click handler does nothing.
            ListItem(
                modifier =
                    Modifier
                        .height(72.dp)
                        .clip(RoundedCornerShape(8.dp)),
                enabled = false,
                onClick = {},
                headlineContent = { LabelLarge(text = stringResource(R.string.hubspot_ai_consent_item)) },
            )

            Spacer(modifier = Modifier.height(2.dp))

            // With an empty label and value and a change handler that ignores input, this field
            // only takes up the space of a text input.
            ListItemTextInput(
                label = "",
                value = "",
                enabled = false,
                onValueChange = {},
            )

            Spacer(modifier = Modifier.height(2.dp))

            ListItemTextInput(
                label = "",
                value = "",
                enabled = false,
                onValueChange = {},
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Disabled with a no-op click; its content is a shimmer bar instead of a text label.
            Button(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                colors = ButtonDefaults.buttonColors(containerColor = Cozy.color.surface1),
            ) {
                // Half the width available inside the button and textHeightDp tall, clipped to
                // 8.dp corners before the gradient is drawn so the animation keeps rounded edges.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth(fraction = 0.5f)
                            .height(textHeightDp)
                            .clip(RoundedCornerShape(8.dp))
                            .animatedGradientBackground(
                                defaultColor = Cozy.color.surface,
                                highlightColor = Cozy.color.surface2,
                            ),
                )
            }
        }
    }
}

@Composable
internal fun LoadingIntegrationNameHeader() {
    // A 120.dp square clipped to 8.dp corners that fills the app bar's title slot.
    Box(
        modifier =
            Modifier
                .size(120.dp)
                .clip(RoundedCornerShape(8.dp)),
    ) {
        // The 112 by 32.dp shimmer block, centred in the 120.dp square, which leaves 4.dp on each
        // side horizontally.
        Box(
            modifier =
                Modifier
                    .size(width = 112.dp, height = 32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .animatedGradientBackground(
                        defaultColor = Cozy.color.surface,
                        highlightColor = Cozy.color.surface2,
                    ).align(Alignment.Center),
        ) {
            Text(text = "")
        }
    }
}

/**
 * Wraps Text in the theme's labelLarge style and serves as the consent item's headline.
 */
@Composable
private fun LabelLarge(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = Cozy.typo.labelLarge)
}
