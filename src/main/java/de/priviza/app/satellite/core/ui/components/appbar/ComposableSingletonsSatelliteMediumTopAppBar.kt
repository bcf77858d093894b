/*
 * Keeps shared composable lambdas: eleven have empty bodies and draw nothing, while backArrowIcon
 * draws a back-arrow icon. A private preview stacks three large top app bars in a full-width
 * column with 48 dp spacers, built from private sample lambdas declared after it.
 */
package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsSatelliteMediumTopAppBar {
  internal val lambda69876375: @Composable () -> Unit = {

  }

  internal val lambda530882421: @Composable RowScope.() -> Unit = {

  }

  internal val lambda861086790: @Composable () -> Unit = {

  }

  internal val lambda1987379127: @Composable () -> Unit = {

  }

  internal val lambda766381159: @Composable RowScope.() -> Unit = {

  }

  internal val lambda951416191: @Composable () -> Unit = {

  }

  internal val lambda1158305454: @Composable () -> Unit = {

  }

  internal val lambda1803484172: @Composable RowScope.() -> Unit = {

  }

  internal val lambda1516332690: @Composable () -> Unit = {

  }

  internal val lambda1691212033: @Composable () -> Unit = {

  }

  internal val lambda494002399: @Composable RowScope.() -> Unit = {

  }

  /**
   * Uses the navigate-back string resource as the content description and tints the icon with
   * Cozy's onSurface color; it has no click handler.
   */
  internal val backArrowIcon: @Composable () -> Unit = {
    Icon(
        Cozy.icon.ArrowLeft,
        stringResource(R.string.icon_description_navigate_back),
        tint = Cozy.color.onSurface
    )
  }

  /**
   * Wraps its content in its own full-width Column, so the bars stack top to bottom whatever the
   * caller's layout.
   */
  private val preview: @Composable ColumnScope.() -> Unit = {
    val paddingVertical = 48f

    Column(
      modifier = Modifier.fillMaxWidth()
    ) {
      // Only this first bar gets a navigation icon; the other two show titles only.
      SatelliteLargeTopAppBar(
        title = titleSample,
        navigationIcon = backIconSample
      )

      // paddingVertical is a Float, converted to 48 dp here.
      Spacer(
        modifier = Modifier.height(paddingVertical.dp)
      )

      SatelliteLargeTopAppBar(
        title = secondTitleSample
      )

      Spacer(
        modifier = Modifier.height(paddingVertical.dp)
      )

      TransparentSatelliteLargeTopAppBar(
        title = transparentTitleSample
      )
    }
  }

  /**
   * Sample titles are literal strings, not string resources.
   */
  private val titleSample: @Composable () -> Unit = {
    Text(
        text = "Ich bin ein Title"
    )
  }

  private val secondTitleSample: @Composable () -> Unit = {
    Text(
        text = "Ich bin noch ein Title"
    )
  }

  /**
   * BackIcon gets an empty click lambda, so tapping it in the preview does nothing.
   */
  private val backIconSample: @Composable () -> Unit = {
    BackIcon {}
  }

  private val transparentTitleSample: @Composable () -> Unit = {
    Text(
        text = "Ich bin transparent"
    )
  }
}
