/*
 * Holds composable lambdas as object properties, so each one is created once and the same instance
 * is reused. They are a sample dropdown with a no-op dismiss handler and two identical items, plus
 * a content lambda that renders nothing.
 */
package de.priviza.app.satellite.core.ui.components.roudedCornerDropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.priviza.app.satellite.core.ui.icons.Handset
import de.priviza.app.satellite.core.ui.theme.Cozy

object RoundedCornerDropdownMenuSingletons {
    // Sample dropdown menu with two items
    private val dropdownMenuSample: @Composable () -> Unit = {
        val onDismiss = remember { {} }
        RoundedCornerDropdownMenu(onDismiss, true) {
            // dropdownMenuSampleItems is read only when this lambda runs, after the object has
            // finished initialising. That is why it can be declared further down.
            dropdownMenuSampleItems()
        }
    }

    private val dropdownMenuSampleItems: @Composable () -> Unit = {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start,
        ) {
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Handset,
                label = "Item",
            )
            RoundedCornerDropdownMenuItem(
                icon = Cozy.icon.Handset,
                label = "Item",
            )
        }
    }

    /**
     * This lambda emits nothing. It is internal, so it is visible only inside this module.
     */
    internal val emptyContent: @Composable () -> Unit = {}
}
