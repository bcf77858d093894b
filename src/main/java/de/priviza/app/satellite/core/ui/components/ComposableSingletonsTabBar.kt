/*
 * Composable lambdas are kept once as object fields. One draws a DestinationIndicator inset 6 dp
 * from the start inside an AnimatedVisibilityScope. The other fills the width with the surface
 * color and places a TabBar beneath a weighted spacer, so the bar rests at the bottom.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object `ComposableSingletons$TabBarKt` {

    internal val `lambda$1536620023`: @Composable AnimatedVisibilityScope.() -> Unit = {
        DestinationIndicator(
            Modifier.padding(start = 6.dp)
        )
    }

    internal val `lambda$1794132243`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Cozy.color.surface)
        ) {
            // Pushes the tab bar to the bottom of the column
            Spacer(Modifier.weight(1f))
            // Shows the Inbox item with true as the second argument and an empty lambda as the
            // third, so interacting with it has no effect.
            TabBar(TabBarItem.Inbox, true, {})
        }
    }
}
