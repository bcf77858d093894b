/*
 * Supplies one row-scoped composable lambda that emits no content when invoked.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val FooterButtonPreview: @Composable (RowScope.() -> Unit) = {
}
