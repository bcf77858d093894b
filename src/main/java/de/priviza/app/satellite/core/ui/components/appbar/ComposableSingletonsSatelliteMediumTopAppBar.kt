package de.priviza.app.satellite.core.ui.components.appbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b1.z0_2
import b1.z3_2
import c0.e1_2
import c0.m_2
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.arrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy
import o3.i_2
import v2.f_2

internal object ComposableSingletonsSatelliteMediumTopAppBar {
  internal val lambda69876375: @Composable () -> Unit = {

  }

  internal val lambda530882421: @Composable e1_2.() -> Unit = {

  }

  internal val lambda861086790: @Composable () -> Unit = {

  }

  internal val lambda1987379127: @Composable () -> Unit = {

  }

  internal val lambda766381159: @Composable e1_2.() -> Unit = {

  }

  internal val lambda951416191: @Composable () -> Unit = {

  }

  internal val lambda1158305454: @Composable () -> Unit = {

  }

  internal val lambda1803484172: @Composable e1_2.() -> Unit = {

  }

  internal val lambda1516332690: @Composable () -> Unit = {

  }

  internal val lambda1691212033: @Composable () -> Unit = {

  }

  internal val lambda494002399: @Composable e1_2.() -> Unit = {

  }

  /**
   * The back arrow is tinted onSurface, and its description comes from a string resource rather
   * than a literal.
   */
  internal val lambda712152456: @Composable () -> Unit = {
    z0_2.b(
        Cozy.icon.arrowLeft,
        f_2.c(R.string.icon_description_navigate_back),
        tint = Cozy.color.onSurface
    )
  }

  /**
   * Stacks three app bar variants: a title with a back icon, a title only, and a transparent bar.
   */
  private val lambda838004621: @Composable m_2.() -> Unit = {
    val paddingVertical = 48f

    Column(
      modifier = Modifier.fillMaxWidth()
    ) {
      SatelliteLargeTopAppBar(
        title = lambda230494078,
        navigationIcon = lambda1725652835
      )

      Spacer(
        modifier = Modifier.height(i_2(paddingVertical))
      )

      SatelliteLargeTopAppBar(
        title = lambda847725131
      )

      Spacer(
        modifier = Modifier.height(i_2(paddingVertical))
      )

      TransparentSatelliteLargeTopAppBar(
        title = lambda83359589
      )
    }
  }

  /**
   * These sample titles are private to this object and are passed only to the bars above.
   */
  private val lambda230494078: @Composable () -> Unit = {
    z3_2.b(
        text = "Ich bin ein Title"
    )
  }

  private val lambda847725131: @Composable () -> Unit = {
    z3_2.b(
        text = "Ich bin noch ein Title"
    )
  }

  /**
   * The click handler is empty, so tapping this back icon triggers nothing.
   */
  private val lambda1725652835: @Composable () -> Unit = {
    BackIcon {}
  }

  private val lambda83359589: @Composable () -> Unit = {
    z3_2.b(
        text = "Ich bin transparent"
    )
  }
}
