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
  val emptyContent: @Composable() (() -> Unit) = {
  }

  /**
   * Private and never read in this object, so nothing outside can call it.
   */
  private val buttonListItemsPreview: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      // Passes secondaryText as null explicitly, while the next item leaves it at its default.
      ButtonListItem(
        text = "ButtonListItem",
        onClick = {},
        secondaryText = null,
      )
      ButtonListItem(
        text = "ButtonListItem",
        icon = painterResource(R.drawable.ic_voicemail_suitcase),
        onClick = {},
      )
      // Only this item sets both an image and secondaryText, completing the three combinations.
      ButtonListItem(
        text = "ButtonListItem",
        icon = painterResource(R.drawable.ic_voicemail_suitcase),
        onClick = {},
        secondaryText = "Hier gibt es Infos",
      )
    }
  }
}
