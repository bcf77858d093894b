/*
 * Provides one shared empty RowScope lambda for a swipe action slot that takes content but should
 * draw nothing.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.RowScope

@Suppress("ktlint:standard:property-naming", "MaxLineLength", "TooManyFunctions")
public object ComposableSingletonsSwipeActionsKt {
    /**
     * Empty action content.
     */
    internal val emptyActionContent: @Composable RowScope.() -> Unit = {}
}
