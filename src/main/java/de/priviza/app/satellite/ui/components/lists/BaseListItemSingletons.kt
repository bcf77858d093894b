package de.priviza.app.satellite.ui.components.lists

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem

internal object BaseListItemSingletons {
  /**
   * Emits nothing, so any slot given this lambda stays empty.
   */
  val lambda42525096: @Composable() (() -> Unit) = {
  }

  /**
   * Private and never read in this object, so nothing outside can call it.
   */
  private val lambda1600053836: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      // Passes text as null explicitly, while the next item leaves text at its default.
      ButtonListItem(
        listItemText = "ButtonListItem",
        onClick = {},
        text = null,
      )
      ButtonListItem(
        listItemText = "ButtonListItem",
        listItemImageRessource = painterResource(R.drawable.ic_voicemail_suitcase),
        onClick = {},
      )
      // Only this item sets both an image and text, completing the three combinations.
      ButtonListItem(
        listItemText = "ButtonListItem",
        listItemImageRessource = painterResource(R.drawable.ic_voicemail_suitcase),
        onClick = {},
        text = "Hier gibt es Infos",
      )
    }
  }
}
