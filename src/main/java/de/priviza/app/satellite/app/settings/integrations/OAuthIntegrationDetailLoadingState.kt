/*
 * Shows a loading version of the integration detail screen, with a large top app bar above a
 * padded column of the explanation text, a list item and a full-width button. The list item and
 * the button hold animated gradient blocks in place of real content, and their click handlers do
 * nothing. Only onBackClick reaches the caller, and scrollBehavior is handed straight to the app
 * bar.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteLargeTopAppBar
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun OAuthIntegrationDetailLoadingState(
    onBackClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies to this outer column only. Every child builds its own modifier
    // from scratch.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SatelliteLargeTopAppBar(
            title = {
                LoadingIntegrationNameHeader()
            },
            navigationIcon = {
                BackIcon(onBackClick)
            },
            scrollBehavior = scrollBehavior
        )

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.integration_detail_explanation),
                style = Cozy.typo.bodyMedium
            )

            // Converts a 19sp line height to dp with the current density, so the button's
            // placeholder box follows the user's font scale. At font scale 1, 19.sp gives 19.dp,
            // and a larger font scale gives a taller box.
            val lineHeightInDp = with(LocalDensity.current) {
                19.sp.toDp()
            }

            // Fixed at 72dp high and clipped to 8dp corners. The empty onClick keeps the row inert
            // while loading.
            ListItem(
                modifier = Modifier.height(72.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = {}
            ) {
                // With empty text, all that shows is the gradient, half the row wide. The padding
                // comes before the background, so the gradient is drawn inside the 8dp inset.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(8.dp)
                        .animatedGradientBackground(
                            defaultColor = Cozy.color.surface1,
                            highlightColor = Cozy.color.surface2
                        ),
                    text = ""
                )
            }

            // The empty onClick leaves the button inert, and the surface1 container colour sets it
            // apart from the brighter gradient inside.
            Button(
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Cozy.color.surface1)
            ) {
                // Clipping comes before the background, so the gradient has rounded corners. The
                // block is half the button wide and one 19sp line tall.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5F)
                        .height(lineHeightInDp)
                        .clip(RoundedCornerShape(8.dp))
                        .animatedGradientBackground(
                            defaultColor = Cozy.color.surface,
                            highlightColor = Cozy.color.surface2
                        )
                )
            }
        }
    }
}
