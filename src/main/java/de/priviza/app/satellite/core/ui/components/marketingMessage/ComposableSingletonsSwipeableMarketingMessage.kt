package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.trashBin
import de.priviza.app.satellite.core.ui.theme.Cozy
import z1.v1_2

public object ComposableSingletonsSwipeableMarketingMessageKt {

  /**
   * Renders nothing, for a composable slot that must be filled but should stay blank.
   */
  internal val emptyContent: @Composable () -> Unit =
    {
        // Intentionally renders nothing.
    }

  internal val deleteButton: @Composable () -> Unit =
    {
        SwipeRowButton(
            Cozy.icon.trashBin,
            v1_2.b.i(),
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
        )
    }

  /**
   * Same icon, colour and 12.dp padding on both sides as deleteButton.
   */
  internal val secondDeleteButton: @Composable () -> Unit =
    {
        SwipeRowButton(
            Cozy.icon.trashBin,
            v1_2.b.i(),
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
        )
    }
}
