/*
 * Events from the call screen UI: dialpad presses and visibility toggles, the rating dialog
 * showing and finishing, and the transfer steps of choosing a contact, closing the sheet and
 * finishing.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.ui.call.dial.DialpadButton

sealed interface CallActivityUiEvent {
    data class DialpadButtonPressed(val button: DialpadButton) : CallActivityUiEvent

    data object ToggleDialpadVisibility : CallActivityUiEvent

    data object CallRatingShowing : CallActivityUiEvent

    data object CallRatingFinished : CallActivityUiEvent

    data class Transferred(val destination: GenericContact) : CallActivityUiEvent

    data object TransferBottomSheetClosed : CallActivityUiEvent

    data object TransferFinished : CallActivityUiEvent
}
