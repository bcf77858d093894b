/*
 * Draws a rounded card with a sparkles icon and a label in the primary colour, followed by three
 * shimmering skeleton bars. The bars share colours, 12dp height and 8dp corner radius. Only their
 * width and animation start offset differ, so they shimmer in a staggered wave. The composable is
 * stateless and takes no parameters.
 */
package de.priviza.app.satellite.app.inbox.details.event.aiContent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.icons.Sparkles
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
internal fun AIContentIsInProcessingBox() {
  // Padding comes before the background, so the 16dp horizontal and 8dp vertical margin stays
  // unpainted outside the rounded surface.
  Box(
    modifier = Modifier
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .background(Cozy.color.surface1, RoundedCornerShape(16.dp))
      .fillMaxWidth(),
  ) {
    Column(
      modifier = Modifier.padding(16.dp),
    ) {
      Row {
        // A null contentDescription makes accessibility services skip the icon, leaving the label
        // beside it to convey its meaning.
        Icon(
          imageVector = Cozy.icon.Sparkles,
          contentDescription = null,
          tint = Cozy.color.primaryNew,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
          text = stringResource(R.string.ai_summary_processing),
          color = Cozy.color.primaryNew,
          style = Cozy.typo.labelLarge,
        )
      }
      Spacer(modifier = Modifier.size(8.dp))
      // clip runs before the animated gradient, so the shimmer is confined to the rounded bar
      // shape. This first bar uses the default start offset.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(12.dp)
          .clip(RoundedCornerShape(8.dp))
          .animatedGradientBackground(
            defaultColor = Cozy.color.surface,
            highlightColor = Cozy.color.surface2,
          ),
      )
      Spacer(modifier = Modifier.size(8.dp))
      // Start offsets differ per bar (default, 100, 200), so the bars animate out of step.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(12.dp)
          .clip(RoundedCornerShape(8.dp))
          .animatedGradientBackground(
            defaultColor = Cozy.color.surface,
            highlightColor = Cozy.color.surface2,
            startOffsetMillis = 100,
          ),
      )
      Spacer(modifier = Modifier.size(8.dp))
      // fillMaxWidth(0.5f) makes the last bar half the card's inner width. Its 200ms offset puts
      // it last in the stagger.
      Box(
        modifier = Modifier
          .fillMaxWidth(0.5f)
          .height(12.dp)
          .clip(RoundedCornerShape(8.dp))
          .animatedGradientBackground(
            defaultColor = Cozy.color.surface,
            highlightColor = Cozy.color.surface2,
            startOffsetMillis = 200,
          ),
      )
    }
  }
}
