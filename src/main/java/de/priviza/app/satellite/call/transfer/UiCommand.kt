/*
 * Commands for the transfer UI: start a transfer to a chosen contact, or signal that the transfer
 * has finished.
 */
package de.priviza.app.satellite.call.transfer

import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId

sealed interface UiCommand {
    data class StartTransfer(val destination: GenericContactWithUserId) : UiCommand
    data object TransferFinished : UiCommand
}
