package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * Represents the state of the dropdown that lists a contact's phone
 * numbers.
 */
sealed interface ContactNumbersDropdownState {
    /** Nothing should be shown. */
    data object Hidden : ContactNumbersDropdownState

    /**
     * The dropdown is shown.
     *
     * @property numbers The phone numbers to be rendered in the dropdown.
     */
    data class Visible(val numbers: List<CallerId.PhoneNumber>) : ContactNumbersDropdownState
}
