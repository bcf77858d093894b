package de.priviza.app.satellite.ui.components.lists

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.ui.components.PrimaryText

/**
 * Holds shared composable lambdas, built once and reused on every access.
 */
internal object AvatarSelectionListItemSingletons {
  val lambda42929209: @Composable() (() -> Unit) = {
    PrimaryText(
      text = "Icon",
    )
  }

  /**
   * Emits nothing, so any slot given this lambda stays empty.
   */
  val lambda960117136: @Composable() (() -> Unit) = {
  }

  private val lambda1188352395: @Composable() (() -> Unit) = {
    AvatarSelectionListItem()
  }
}
