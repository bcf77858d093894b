/*
 * Gives a suspend predicate over contacts keyed by id and origin, true when the map holds any
 * entry.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

internal class ContactsNotEmpty : suspend (Map<Pair<ContactId, ContactOrigin>, GenericContact>) -> (Boolean) {
    /**
     * An empty map gives false.
     */
    override suspend fun invoke(contacts: Map<Pair<ContactId, ContactOrigin>, GenericContact>) = contacts.isNotEmpty()
}
