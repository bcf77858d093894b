/*
 * Closes a dropdown when invoked by writing false into the shared expanded state it holds.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

internal class CollapseDropdownAltAction(
    private val isDropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        isDropdownExpanded.value = false
    }
}
