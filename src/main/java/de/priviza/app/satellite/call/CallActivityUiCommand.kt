/*
 * Commands sent to the call activity: finish it, transfer to a contact, or close the transfer
 * sheet.
 */
package de.priviza.app.satellite.call

import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

sealed interface CallActivityUiCommand {
    data object FinishActivity : CallActivityUiCommand

    data class Transfer(val destination: GenericContact) : CallActivityUiCommand

    data object CloseTransferSheet : CallActivityUiCommand
}
