/*
 * Holds reusable composable lambdas for the custom secondary tab row: an indicator, two sample
 * chips and a row that passes both into CustomSecondaryTabRow. The row lambda reads the indicator
 * and content fields each time it runs, so reassigning either var changes what the row draws.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.Groups
import de.priviza.app.satellite.core.ui.icons.Person
import de.priviza.app.satellite.core.ui.theme.Cozy

@Suppress("ktlint")
internal object ComposableSingletonsCustomSecondaryTabRow {
  // Empty composable content used as a default slot.
  internal var emptyContent: @Composable () -> Unit = {}

  /**
   * Offsets to tab index 0 so the highlight sits under the first chip, the one marked selected.
   * The 1dp outer padding insets the clipped background and border from the 40dp box edges.
   */
  internal var previewIndicator: @Composable TabIndicatorScope.() -> Unit = @Composable {
    Spacer(
      modifier =
        Modifier
          .tabIndicatorOffset(0)
          .height(40.dp)
          .fillMaxWidth()
          .padding(1.dp)
          .clip(RoundedCornerShape(14.dp))
          .background(color = Cozy.color.primaryNew.copy(alpha = 0.07f))
          .border(BorderStroke(1.dp, Cozy.color.primaryNew), shape = RoundedCornerShape(14.dp))
          .padding(5.dp),
    )
  }

  /**
   * The business chip comes first, with the primary color and selected semantics, to match the
   * indicator at index 0. The free chip follows, unselected and in the variant color.
   */
  internal var previewTabContent: @Composable (() -> Unit) = @Composable {
    UserSwitchChip(
      icon = Cozy.icon.Groups,
      title = stringResource(id = R.string.user_switch_screen_business_tab_title),
      color = Cozy.color.primaryNew,
      modifier = Modifier.semantics(mergeDescendants = false) { selected = true },
    ) {}
    UserSwitchChip(
      icon = Cozy.icon.Person,
      title = stringResource(id = R.string.user_switch_screen_free_tab_title),
      color = Cozy.color.onSurfaceVariant,
      modifier = Modifier.semantics(mergeDescendants = false) { selected = false },
    ) {}
  }

  internal var previewTabRow: @Composable (() -> Unit) = @Composable {
    CustomSecondaryTabRow(
      indicator = previewIndicator,
      content = previewTabContent,
    )
  }
}
