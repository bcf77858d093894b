/*
 * Renders a stateless, top-aligned column in which every child is horizontally centred: a bold
 * title, an explanatory message, then tag and keypoint placeholder graphics. It takes no
 * parameters and reads only string resources and theme typography.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.placeholder.AIEmptyKeypointsPlaceholder
import de.priviza.app.satellite.core.ui.components.placeholder.AIEmptyTagsPlaceholder
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun AIContentEmptyResultBox() {
  // fillMaxSize comes before padding, so the column takes all the space its parent offers and its
  // content sits 42dp in from the sides and 24dp from top and bottom.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(
        horizontal = 42.dp,
        vertical = 24.dp,
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // TextAlign.Center centres wrapped lines inside the text block, while the column's alignment
    // centres the block itself.
    Text(
      text = stringResource(R.string.event_details_ai_processing_empty_result_title),
      fontWeight = FontWeight.W600,
      textAlign = TextAlign.Center,
      style = Cozy.typo.bodyMedium,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = stringResource(R.string.event_details_ai_processing_empty_result_message),
      textAlign = TextAlign.Center,
      style = Cozy.typo.bodyMedium,
    )
    // The 24dp gap is three times the 8dp gaps around it, setting the text apart from the
    // placeholder graphics.
    Spacer(modifier = Modifier.height(24.dp))
    AIEmptyTagsPlaceholder()
    Spacer(modifier = Modifier.height(8.dp))
    AIEmptyKeypointsPlaceholder()
  }
}
