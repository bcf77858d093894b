/*
 * Shows the screen used when AI processing of a recording has failed: a centred title and message
 * above the empty tag and key-point placeholders, with a red exclamation badge over them.
 * Everything sits in one vertically scrolling column, so the text and placeholders scroll together
 * on short screens. The function takes no state or callbacks and only reads string resources and
 * the Cozy theme.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.placeholder.AIEmptyKeypointsPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.AIEmptyTagsPlaceholder
import de.priviza.app.satellite.core.ui.icons.ExclamationMark
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun AIContentProcessingFailedBox() {
    // The padding comes before verticalScroll, so the 42dp side and 24dp top and bottom insets
    // stay fixed around the scrolling content rather than scrolling with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 42.dp, vertical = 24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is semibold and the message below uses the same bodyLarge style at normal
        // weight, so weight is the only thing that separates them.
        Text(
            text = stringResource(R.string.event_details_ai_processing_failed_title),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyLarge,
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.event_details_ai_processing_failed_message),
            textAlign = TextAlign.Center,
            style = Cozy.typo.bodyLarge,
        )

        Spacer(modifier = Modifier.height(24.dp))
        // The children of this Box are stacked, and later ones are drawn over earlier ones. The
        // badge is declared after the placeholder column, so it is painted above it. TopCenter
        // centres it horizontally and pins it to the top edge.
        Box(contentAlignment = Alignment.TopCenter) {
            Column {
                AIEmptyTagsPlaceholder()
                Spacer(modifier = Modifier.height(8.dp))
                AIEmptyKeypointsPlaceholder()
            }

            // Error badge drawn on top of the empty placeholders
            Box(
                modifier =
                    Modifier
                        .padding(44.dp)
                        .size(48.dp)
                        .background(Cozy.color.surface, shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The 36dp red circle sits centred inside the 48dp surface-coloured circle,
                // leaving a 6dp ring of surface colour around it. The 44dp padding is applied
                // before size, so the padded badge measures 136dp square and its visible circle
                // starts 44dp below the top of the placeholders.
                Box(
                    modifier =
                        Modifier
                            .size(36.dp)
                            .background(Cozy.color.critical, shape = CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription means screen readers skip the icon. The 32dp glyph
                    // fits inside the 36dp circle with 2dp to spare on each side.
                    Icon(
                        imageVector = Cozy.icon.ExclamationMark,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Cozy.color.onCritical,
                    )
                }
            }
        }
    }
}
