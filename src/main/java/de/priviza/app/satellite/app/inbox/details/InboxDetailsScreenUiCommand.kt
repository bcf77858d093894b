/*
 * One-shot commands the details screen sends to the UI layer: copying a caller id or some text,
 * opening a contact's information, or showing a voicemail error or offline message.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId

sealed interface InboxDetailsScreenUiCommand {

    data class CopyCallerId(val callerId: CallerId) : InboxDetailsScreenUiCommand

    data class CopyText(val text: String) : InboxDetailsScreenUiCommand

    data class ShowContactInformation(val contactId: ContactId) : InboxDetailsScreenUiCommand

    data object AlertGeneralVoicemailError : InboxDetailsScreenUiCommand

    data object ShowConnectivityOfflineMessage : InboxDetailsScreenUiCommand
}
