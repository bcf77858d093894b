/*
 * Draws a skeleton placeholder for the account contingent: one tall bar, one thin full-width bar
 * and a row of two shorter thin bars, all filled with the same animated gradient. The caller's
 * modifier goes on the outer Box, while the inner Column sets its own width, background and
 * padding, so the caller controls placement but not the placeholder's look.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingAccountContingent(modifier: Modifier = Modifier) {
    // Built once and attached to each bar with then, so every placeholder gets the same
    // surface-to-surface2 gradient over the surface1 column background.
    val backgroundAnimation =
        Modifier.animatedGradientBackground(Cozy.color.surface, Cozy.color.surface2)

    Box(modifier = modifier) {
        // With 16dp padding and 4dp gaps, the column is 16 + 54 + 4 + 12 + 4 + 12 + 16 = 118dp
        // tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Cozy.color.surface1)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Animated placeholder bars shown while the contingent is loading
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clip(novaRoundedCornerShape)
                    .then(backgroundAnimation),
            )
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .clip(novaRoundedCornerShape)
                    .then(backgroundAnimation),
            )

            // SpaceBetween pushes the two bars to opposite edges. They take 30% and 45% of the
            // row's width and leave the other 25% as the gap, so a 300dp row gets bars of 90dp and
            // 135dp with 75dp between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth(0.3f)
                        .height(12.dp)
                        .clip(novaRoundedCornerShape)
                        .then(backgroundAnimation),
                )

                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth(0.45f)
                        .height(12.dp)
                        .clip(novaRoundedCornerShape)
                        .then(backgroundAnimation),
                )
            }
        }
    }
}
