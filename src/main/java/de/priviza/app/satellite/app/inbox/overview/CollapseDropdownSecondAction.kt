/*
 * Closes a dropdown when invoked by setting the shared expanded state it was given to false.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class CollapseDropdownSecondAction(
    private val isDropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        isDropdownExpanded.value = false
    }
}
