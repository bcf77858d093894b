/*
 * Writes the expanded value it receives into the shared dropdown state, so one instance can both
 * open and close it.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class CollapseDropdownSelectAction(
    private val isDropdownExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(expanded: Boolean) {
        isDropdownExpanded.value = expanded
    }
}
