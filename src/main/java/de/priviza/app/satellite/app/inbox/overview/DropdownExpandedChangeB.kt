/*
 * Adapts a shared MutableState into a Boolean callback that stores each reported expanded value
 * directly.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class DropdownExpandedChangeB(
    private val isDropdownExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        isDropdownExpanded.value = expanded
    }
}
