package de.priviza.app.satellite.call.transfer

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

sealed interface UiState {
    /**
     * Lists start empty and nothing is chosen until an OnTransferDestinationChosen event arrives.
     */
    data class ChooseTransferDestination(
        val transferDestinations: ImmutableList<ContactWithOnlineStatus> = persistentListOf(),
        val recentTransferDestinations: ImmutableList<ContactWithOnlineStatus> = persistentListOf(),
        val chosenDestination: GenericContactWithUserId? = null,
    ) : UiState {
      /**
       * Recent cards appear only once there are at least three destinations; with two, they stay
       * hidden.
       */
      val recentTransferCardsVisible: Boolean
        get() = transferDestinations.size >= 3
    }

    data class TransferSuccess(
        val caller: GenericContact?,
        val callerCallerId: CallerId?,
        val destination: GenericContactWithUserId,
    ) : UiState {
        companion object
    }
}
