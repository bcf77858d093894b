/*
 * Lists the two name-bar widths, 75dp and 100dp, that ContactPlaceholder reads through
 * variant.width.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ContactPlaceholderVariants(
    val width: Dp,
) {
    SHORT(75.dp),
    LONG(100.dp),
}
