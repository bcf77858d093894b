package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.call
import de.priviza.app.satellite.core.ui.theme.Cozy
import z1.v1_2

@Composable
fun InboxRowCallSwipeContent() {
    // This is the swipe-to-call button drawn behind a row. The 12dp start and end padding keeps
    // the icon off the row edges.
    SwipeRowButton(
        icon = Cozy.icon.call,
        background = v1_2.b.i(),
        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
    )
}
