/*
 * Copies each expanded value it receives into the shared dropdown state, so it can both open and
 * close the dropdown.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class DropdownExpandedAltChange(
    private val isDropdownExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(expanded: Boolean) {
        isDropdownExpanded.value = expanded
    }
}
