package de.priviza.app.satellite.app.settings.porting.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import b1.z0_2
import b1.z3_2

import c0.m_2

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.arrowLeft
import de.priviza.app.satellite.core.ui.icons.cross
import de.priviza.app.satellite.core.ui.preview.PreviewContainer
import de.priviza.app.satellite.core.ui.theme.Cozy

import v2.f_2

/**
 * Holds the slot lambdas once, so every use passes the same instance rather than building a new
 * lambda each time.
 */
private object PortingScreenScaffoldSingletons {
  val emptyContent: @Composable (m_2.() -> Unit) = {}
  val emptyBody: @Composable () -> Unit = {}

  /**
   * The content description comes from a string resource, so screen readers announce it in the
   * device language.
   */
  val backIcon: @Composable () -> Unit = {
    z0_2.b(
        Cozy.icon.arrowLeft,
        f_2.c(R.string.back),
        tint = Cozy.color.onSurface)
  }

  val abortIcon: @Composable () -> Unit = {
    z0_2.b(
        Cozy.icon.cross,
        f_2.c(R.string.abort),
        tint = Cozy.color.onSurface)
  }
}

/**
 * Kept top level so the preview reuses one lambda instance.
 */
private val screenContent: @Composable m_2.() -> Unit = {
  z3_2.b(text = "Screen Content")
}

/**
 * Shows the back and abort buttons together with a progress value.
 */
@Preview
@Composable
private fun preview() {
  PreviewContainer {
    PortingScreenScaffold(
        title = "Title",
        showBackButton = true,
        progress = .5f,
        showAbortButton = true,
        content = screenContent)
  }
}
