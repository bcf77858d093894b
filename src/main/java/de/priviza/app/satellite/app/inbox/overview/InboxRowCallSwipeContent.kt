/*
 * Renders a SwipeRowButton with the theme's call icon in white, padded 12 dp on each side; it
 * takes no parameters, so it looks the same for every row.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.Call
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun InboxRowCallSwipeContent() {
    SwipeRowButton(
        icon = Cozy.icon.Call,
        color = Color.White,
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
    )
}
