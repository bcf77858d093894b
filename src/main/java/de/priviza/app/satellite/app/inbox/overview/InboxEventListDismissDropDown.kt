package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

/**
 * Dismiss the DropDown.
 */
private fun onDismissDropDown(isDropdownExpanded: MutableState<Boolean>) =
    { isDropdownExpanded.value = false }
