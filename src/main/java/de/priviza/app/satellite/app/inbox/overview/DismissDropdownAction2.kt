/*
 * Dismiss callback: each call hands the held state and false to setDropdownExpanded.
 */
package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

internal class DismissDropdownAction2(
    private val isDropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setDropdownExpanded(isDropdownExpanded, false)
}
