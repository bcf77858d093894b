package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class DropdownExpandedAltChange(
    private val isDropdownExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        // Stores the value passed in, covering both expand and collapse.
        isDropdownExpanded.value = p1
    }
}
