/*
 * Provides the button shown behind a swiped inbox row. The row's done flag, passed in as the
 * lambda's argument, picks the icon.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.Checkmark
import de.priviza.app.satellite.core.ui.icons.Undo
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object ComposableSingletonsInboxRowOpenDoneSwipeContent {

    internal val openDoneSwipeButton: @Composable (Boolean) -> Unit = @Composable { isDone: Boolean ->
        if (isDone) {
            // A done row gets the checkmark icon. Both branches share the white color and 12dp
            // start and end padding, so only the icon differs.
            SwipeRowButton(
                icon = Cozy.icon.Checkmark,
                color = Color.White,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            )
        } else {
            // A row that is not done gets the undo icon.
            SwipeRowButton(
                icon = Cozy.icon.Undo,
                color = Color.White,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            )
        }
    }
}
