package de.priviza.app.satellite.app.inbox.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Holds the composable lambdas of the inbox details event list as singletons. */
internal object ComposableSingletonsInboxDetailsEventList {
    /** List item that only adds an 8dp gap. */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }
}
