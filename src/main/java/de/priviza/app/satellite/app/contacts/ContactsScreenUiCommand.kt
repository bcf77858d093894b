/*
 * Lists the one-shot commands the contacts screen sends for the UI to carry out. Because the
 * interface is sealed, a when over it, as in UiCommandCollector, must handle all four cases.
 */
package de.priviza.app.satellite.app.contacts

import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

sealed interface ContactsScreenUiCommand {
    data object OpenBusinessUpsellingBottomSheet : ContactsScreenUiCommand

    data class GotoNativeContactsApp(val contactId: ContactId) : ContactsScreenUiCommand

    data object ShowConnectivityOfflineMessage : ContactsScreenUiCommand

    data class GotoInboxDialog(val contact: GenericContact) : ContactsScreenUiCommand
}
