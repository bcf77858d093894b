/*
 * Keeps reusable composable lambdas for a swipeable marketing message in one object. It holds an
 * empty filler for a slot and two delete buttons built from the same arguments.
 */
package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy

public object ComposableSingletonsSwipeableMarketingMessageKt {

  internal val emptyContent: @Composable () -> Unit =
    {
        // Intentionally renders nothing.
    }

  /**
   * Passes the theme's TrashBin icon and Color.White to SwipeRowButton, with 12 dp of padding at
   * the start and at the end.
   */
  internal val deleteButton: @Composable () -> Unit =
    {
        SwipeRowButton(
            Cozy.icon.TrashBin,
            Color.White,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
        )
    }

  internal val secondDeleteButton: @Composable () -> Unit =
    {
        SwipeRowButton(
            Cozy.icon.TrashBin,
            Color.White,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
        )
    }
}
