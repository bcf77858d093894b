/*
 * Shows the inbox's empty state once filtering by open events leaves nothing to show. It picks one
 * of four title and subtitle pairs, then draws a stack of placeholder inbox rows with a badge that
 * slides in over them. The badge starts hidden and is switched on after the first composition, so
 * its entry animation plays.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.placeholder.InboxRowTwoLinePlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun EmptyAfterFilterByOpenEventsState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // remember keeps the pick across recompositions, so the text does not change on every
        // redraw. A new pick happens only when this composable leaves and re-enters the
        // composition. For example, 2 selects the third pair, and 3 falls to the else branch for
        // the fourth.
        val randomSelection = remember { (0..3).random() }
        val (title, subtitle) = when (randomSelection) {
            0 -> R.string.inbox_all_events_closed_title_1 to R.string.inbox_all_events_closed_subtitle_1
            1 -> R.string.inbox_all_events_closed_title_2 to R.string.inbox_all_events_closed_subtitle_2
            2 -> R.string.inbox_all_events_closed_title_3 to R.string.inbox_all_events_closed_subtitle_3
            else -> R.string.inbox_all_events_closed_title_4 to R.string.inbox_all_events_closed_subtitle_4
        }
        Spacer(modifier = Modifier.height(44.dp))
        Text(
            text = stringResource(id = title),
            color = Cozy.color.onSurface,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = subtitle),
            color = Cozy.color.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyMedium,
        )
        // Box draws its children in order, one over another. The placeholder stack comes first and
        // the badge column is drawn on top of it.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Stacked placeholder rows, fainter and narrower towards the back
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp), contentAlignment = Alignment.TopCenter) {
                // The rows share top-centre alignment and later children sit above earlier ones.
                // So the full-width default row covers the top, while the 24 dp and 48 dp offsets
                // leave the lower edges of the back rows visible.
                InboxRowTwoLinePlaceholder(
                    modifier = Modifier.padding(top = 48.dp),
                    alpha = 0.2f,
                    horizontalPadding = 32.dp,
                )
                InboxRowTwoLinePlaceholder(
                    modifier = Modifier.padding(top = 24.dp),
                    alpha = 0.6f,
                    horizontalPadding = 16.dp,
                )
                InboxRowTwoLinePlaceholder()
            }
            Column {
                // Starting false matters here. AnimatedVisibility that is visible from its first
                // frame shows its content without running the enter transition.
                val visibility = remember {
                    mutableStateOf(false)
                }

                // The Unit key runs this once per entry into the composition, flipping the flag
                // right after the hidden first frame.
                LaunchedEffect(Unit) {
                    visibility.value = true
                }

                // The lambda returns a fixed 100 pixel start offset whatever the content's height,
                // so the successBadge content rises 100 px from below into place.
                AnimatedVisibility(
                    visibility.value,
                    enter = slideInVertically { 100 },
                    content = ComposableSingletonsEmptyAfterFilterByOpenEventsState.successBadge,
                )
            }
        }
    }
}
