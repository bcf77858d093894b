/*
 * Draws a loading skeleton of two stacked cards made of rounded placeholder blocks. All the blocks
 * share one animated gradient. The first card has a square, two text-like bars and a short
 * trailing bar. The second card has a short bar above a longer one. Bar heights come from 19sp
 * turned into dp, so they scale with the user's font size.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.listitem.novaListArrangement
import de.priviza.app.satellite.core.ui.theme.Cozy

// Skeleton placeholder shown while the account's user information is loading.
@Composable
fun LoadingAccountUserInformation(modifier: Modifier = Modifier) {
  // Built once and added with then() to every placeholder, after each block's own clip, so the
  // gradient fills only the rounded shape.
  val gradientModifier =
    Modifier.animatedGradientBackground(
      Cozy.color.surface,
      Cozy.color.surface2,
    )

  Column(
    modifier,
    verticalArrangement = novaListArrangement,
  ) {
    Box {
      Row(
        Modifier.fillMaxWidth().background(Cozy.color.surface1).padding(
          start = 8.dp,
          top = 14.dp,
          end = 16.dp,
          bottom = 14.dp,
        ),
      ) {
        val lineHeight = with(LocalDensity.current) { 19.sp.toDp() }
        // Padding is applied before clip and gradient, so only the inner 24dp square shows (40 − 2
        // × 8), centred in a 40dp slot.
        Box(
          Modifier.size(40.dp).padding(8.dp).clip(RoundedCornerShape(8.dp)).then(gradientModifier),
        )
        // weight(1f) gives this column whatever width the square and trailing block leave. The
        // minimum of 42dp keeps the row from shrinking when the two bars (about 19 + 2 + 19 = 40dp
        // at default font scale) are shorter.
        Column(
          Modifier.padding(horizontal = 8.dp).defaultMinSize(minHeight = 42.dp).weight(1f),
          verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
          // Widths are fractions of the column's width: 0.8 here and 0.6 below, so the two bars
          // end at different points.
          Box(
            Modifier.fillMaxWidth(0.8f).height(lineHeight).clip(RoundedCornerShape(8.dp))
              .then(gradientModifier),
          )
          Box(
            Modifier.fillMaxWidth(0.6f).height(lineHeight).clip(RoundedCornerShape(8.dp))
              .then(gradientModifier),
          )
        }
        // Aligned to the top so the trailing bar sits level with the first text bar instead of
        // being centred in the row.
        Box(
          Modifier.size(40.dp, lineHeight).align(Alignment.Top).clip(RoundedCornerShape(8.dp))
            .then(gradientModifier),
        )
      }
    }
    Box {
      Column(
        Modifier.fillMaxWidth().background(Cozy.color.surface1).padding(
          start = 8.dp,
          top = 14.dp,
          end = 0.dp,
          bottom = 8.dp,
        ),
      ) {
        // Recomputed here because the first card's value only exists inside that Row's scope.
        val lineHeight = with(LocalDensity.current) { 19.sp.toDp() }
        Box(
          Modifier.fillMaxWidth(0.3f).height(lineHeight).clip(RoundedCornerShape(8.dp))
            .then(gradientModifier),
        )
        // The Column has no spacedBy, so this spacer alone sets the 4dp gap between the two bars.
        Spacer(Modifier.height(4.dp))
        Box(
          Modifier.fillMaxWidth(0.7f).height(lineHeight).clip(RoundedCornerShape(8.dp))
            .then(gradientModifier),
        )
      }
    }
  }
}
