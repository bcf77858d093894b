/*
 * Holds one shared composable lambda that emits no UI at all.
 */
package de.priviza.app.satellite.app.settings.channels

import androidx.compose.runtime.Composable

internal val emptyScrollViewContent: @Composable () -> Unit = {
}
