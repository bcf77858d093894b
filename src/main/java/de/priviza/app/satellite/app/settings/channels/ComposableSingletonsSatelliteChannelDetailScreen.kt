/*
 * Holds a shared lazy-list item that only adds fixed empty space.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emits a 32dp spacer, so it fills one item slot with no content.
 */
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(32.dp))
}
