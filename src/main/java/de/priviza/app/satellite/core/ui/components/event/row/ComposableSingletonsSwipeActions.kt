package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable

import c0.e1_2

/**
 * One shared empty lambda for swipe actions that show nothing.
 */
@Suppress("ktlint:standard:property-naming", "MaxLineLength", "TooManyFunctions")
public object ComposableSingletonsSwipeActionsKt {
    /**
     * Empty action content.
     */
    internal val emptyActionContent: @Composable e1_2.() -> Unit = {}
}
