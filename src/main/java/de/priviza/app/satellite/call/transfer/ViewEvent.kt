package de.priviza.app.satellite.call.transfer

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId

sealed interface ViewEvent {
    /**
     * Caller and callerId may be null, so a transfer can be confirmed without knowing who is
     * calling.
     */
    data class OnTransferDestinationConfirmed(
        val destination: GenericContactWithUserId,
        val caller: GenericContact?,
        val callerId: CallerId?,
    ) : ViewEvent

    data object OnTransferDestinationDismissed : ViewEvent

    data object OnSuccessScreenDismissed : ViewEvent

    /**
     * Choosing only marks a destination; OnTransferDestinationConfirmed is what carries the caller
     * data.
     */
    data class OnTransferDestinationChosen(val destination: GenericContactWithUserId) : ViewEvent
}
