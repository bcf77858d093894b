/*
 * Lays out one onboarding page as a scrolling column: a call-controls image, a row of two square
 * images, then a centered title and subtitle. offsetFraction drives a parallax effect, since every
 * element is shifted left by its own pixel factor times the fraction. Lower elements use larger
 * factors (300, 400, 500), so they slide faster. bottomPadding is added to a fixed 40dp gap below
 * the content.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlin.math.roundToInt

@Composable
fun OutcomePage3(
    bottomPadding: Dp,
    offsetFraction: Float = 0f,
) {
    // Padding comes before verticalScroll, so the status bar inset, the side margins and the
    // bottom gap stay fixed while the inner content scrolls. For example, a bottomPadding of 56dp
    // gives a 96dp bottom gap.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(bottom = 40.dp + bottomPadding)
                .verticalScroll(rememberScrollState()),
    ) {
        // The lambda form of offset works in pixels at placement time and does not change layout
        // size, so shifted elements never push their neighbours. For example, the call-controls
        // image at fraction 0.5 moves by -150 px.
        Spacer(Modifier.height(32.dp))

        // Call controls, shifted horizontally with the page offset
        Image(
            painter = painterResource(id = R.drawable.call_control),
            contentDescription = null,
            modifier = Modifier.offset { IntOffset((-300 * offsetFraction).roundToInt(), 0) },
        )

        Spacer(Modifier.height(8.dp))

        // Dialpad row - two images side by side
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Equal weights split the row in half, and aspectRatio(1f) makes each half square.
            // Offset comes before clip and background, so the rounded card and its translucent
            // fill move together at -400 px per unit of fraction.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .offset { IntOffset((-400 * offsetFraction).roundToInt(), 0) }
                        .clip(RoundedCornerShape(16.dp))
                        .background(Cozy.color.surface1.copy(alpha = 0.6f)),
            ) {
                // The dialpad is inset 21dp on the top and sides but not at the bottom, so it runs
                // to the card's lower edge.
                Image(
                    painter = painterResource(id = R.drawable.dialpad),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 21.dp, top = 21.dp, end = 21.dp)
                )
            }

            // This image uses a larger factor than the dialpad card: at fraction 0.2 it moves -100
            // px against the card's -80 px, so the two drift apart.
            Image(
                painter = painterResource(id = R.drawable.lady_calling),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) }
                    .clip(RoundedCornerShape(16.dp)),
            )
        }

        Spacer(Modifier.height(24.dp))

        // Text content, read as a single semantics node
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) { },
        ) {
            // Title and subtitle share the -500 factor, so the text block moves as one unit.
            MarkdownText(
                text = stringResource(R.string.outcome_page3_title),
                modifier = Modifier.padding(horizontal = 8.dp)
                    .fillMaxWidth()
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) },
                style = Cozy.typo.headlineMedium.copy(textAlign = TextAlign.Center),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.outcome_page3_subtitle),
                style = Cozy.typo.bodyLarge,
                color = Cozy.color.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 8.dp)
                    .offset { IntOffset((-500 * offsetFraction).roundToInt(), 0) }
            )
        }
    }
}
