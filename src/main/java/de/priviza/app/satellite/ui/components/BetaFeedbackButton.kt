/*
 * Draws a full-width 52 dp bar in the theme's surface1 color that holds a beta icon and a title,
 * and passes taps to the caller's onClick. The caller's modifier reaches only the outer Box, which
 * places the bar. The inner rows set their own width, height and background, so a caller cannot
 * change these through modifier.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun BetaFeedbackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // This row fixes the bar's height at 52 dp and paints its background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(Cozy.color.surface1),
            horizontalArrangement = Arrangement.Center
        ) {
            // Padding comes before clickable, so the 20 dp start and 16 dp end margins lie outside
            // the tap area. The rest of the row's width responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 16.dp)
                    .clickable(onClick = onClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has a null content description, so accessibility services announce only
                // the title text.
                Image(
                    painter = painterResource(id = R.drawable.ic_priviza_beta),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .size(36.dp)
                )
                // The 16 dp padding on every side spaces the title away from the icon and the
                // edges of the bar.
                Text(
                    text = stringResource(id = R.string.beta_feedback_button_title),
                    modifier = Modifier
                        .padding(16.dp),
                    textAlign = TextAlign.Start,
                    style = Cozy.typo.bodySmall
                )
            }
        }
    }
}
