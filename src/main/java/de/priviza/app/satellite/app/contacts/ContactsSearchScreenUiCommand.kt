/*
 * Commands a contacts search screen can issue: open an inbox dialog for a contact, open the native
 * contacts app by id, or show an offline message.
 */
package de.priviza.app.satellite.app.contacts

import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

sealed interface ContactsSearchScreenUiCommand {
    data class GotoInboxDialog(val contact: GenericContact) : ContactsSearchScreenUiCommand
    data class GotoNativeContactsApp(val contactId: ContactId) : ContactsSearchScreenUiCommand
    data object ShowConnectivityOfflineMessage : ContactsSearchScreenUiCommand
}
