/*
 * Keeps composable lambdas as properties of one object, so each lambda instance is created once
 * and reused.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.runtime.Composable
import de.priviza.app.satellite.ui.components.PrimaryText

internal object AvatarSelectionListItemSingletons {
  val iconText: @Composable() (() -> Unit) = {
    PrimaryText(
      text = "Icon",
    )
  }

  /**
   * Renders nothing when invoked.
   */
  val emptyContent: @Composable() (() -> Unit) = {
  }

  private val avatarSelectionListItemPreview: @Composable() (() -> Unit) = {
    AvatarSelectionListItem()
  }
}
