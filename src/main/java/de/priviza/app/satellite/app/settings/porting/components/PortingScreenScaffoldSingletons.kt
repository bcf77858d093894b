/*
 * Defines composable lambdas as single instances: empty slots plus back and close icons tinted
 * with the theme's onSurface color. It also holds a design-time preview of PortingScreenScaffold.
 */
package de.priviza.app.satellite.app.settings.porting.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import androidx.compose.material3.Icon
import androidx.compose.material3.Text

import androidx.compose.foundation.layout.ColumnScope

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.icons.Close
import de.priviza.app.satellite.core.ui.theme.PreviewContainer
import de.priviza.app.satellite.core.ui.theme.Cozy

import androidx.compose.ui.res.stringResource

private object PortingScreenScaffoldSingletons {
  val emptyContent: @Composable (ColumnScope.() -> Unit) = {}
  val emptyBody: @Composable () -> Unit = {}

  /**
   * The content description comes from a string resource, so screen readers announce the localized
   * label.
   */
  val backIcon: @Composable () -> Unit = {
    Icon(
        Cozy.icon.ArrowLeft,
        stringResource(R.string.back),
        tint = Cozy.color.onSurface)
  }

  val abortIcon: @Composable () -> Unit = {
    Icon(
        Cozy.icon.Close,
        stringResource(R.string.abort),
        tint = Cozy.color.onSurface)
  }
}

private val screenContent: @Composable ColumnScope.() -> Unit = {
  Text(text = "Screen Content")
}

@Preview
@Composable
private fun preview() {
  PreviewContainer {
    // Shows both buttons and half-filled progress at 0.5 around a placeholder text.
    PortingScreenScaffold(
        title = "Title",
        showBackButton = true,
        progress = .5f,
        showAbortButton = true,
        content = screenContent)
  }
}
