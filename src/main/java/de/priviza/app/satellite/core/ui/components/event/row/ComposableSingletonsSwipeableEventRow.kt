/*
 * Holds three shared no-op lambdas for the leading, trailing and row slots of a swipeable event
 * row, each created once on the singleton and reused by every caller.
 */
package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "MaxLineLength", "TooManyFunctions")
public object ComposableSingletonsSwipeableEventRowKt {
    /**
     * Empty leading content.
     */
    internal val emptyLeadingContent: @Composable () -> Unit = {}

    /**
     * Empty trailing content.
     */
    internal val emptyTrailingContent: @Composable () -> Unit = {}

    /**
     * Empty row content.
     */
    internal val emptyRowContent: @Composable () -> Unit = {}
}
