/*
 * Contract for searching contacts by text or looking one up by phone number, and for observing the
 * current contact set and two lookup maps, by identity and by number, as state flows.
 */
package de.priviza.app.satellite.core.domain.contacts.contract

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import kotlinx.coroutines.flow.StateFlow

interface ContactRepository {
    suspend fun findContacts(query: String): Set<GenericContact>
    suspend fun getContactForCallerId(number: CallerId.PhoneNumber): GenericContact?
    val contactIdentifierToContact: StateFlow<Map<Pair<ContactId, ContactOrigin>, GenericContact>>
    val contacts: StateFlow<Set<GenericContact>>
    val numberToContact: StateFlow<Map<CallerId.PhoneNumber, GenericContact>>
}
