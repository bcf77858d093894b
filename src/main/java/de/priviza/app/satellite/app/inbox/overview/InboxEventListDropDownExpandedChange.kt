package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.MutableState

/**
 * Updates the DropDown expanded state.
 */
private fun onDropDownExpandedChange(isDropdownExpanded: MutableState<Boolean>) =
    { expanded: Boolean -> isDropdownExpanded.value = expanded }
