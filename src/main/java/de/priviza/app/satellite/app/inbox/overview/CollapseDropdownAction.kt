/*
 * Closes a dropdown when invoked by setting the shared expanded state it holds to false.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

internal class CollapseDropdownAction(
    private val isDropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        isDropdownExpanded.value = false
    }
}
