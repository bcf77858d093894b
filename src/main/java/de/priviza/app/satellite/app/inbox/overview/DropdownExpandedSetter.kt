/*
 * One-argument callback that hands the requested expanded flag, unchanged, to setDropdownExpanded
 * for the held state.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

private class DropdownExpandedSetter(
    private val isDropdownExpanded: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) = setDropdownExpanded(isDropdownExpanded, expanded)
}
