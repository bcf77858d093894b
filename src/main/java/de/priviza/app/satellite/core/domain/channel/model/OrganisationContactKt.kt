/*
 * Maps an organisation contact to a generic contact with organisation origin, paired with its user
 * id. The private channel id and channel type are not carried over.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber

fun OrganisationContact.toGenericContactWithUserId(): GenericContactWithUserId {
    // A missing '+' is added to the stored number; the contact gets exactly this one number.
    val phoneNumber = CallerId.PhoneNumber.of(callerId = this.phoneNumber, prependPlusSignIfMissing = true)
    // The contact id reuses the user id's string, so both ids hold the same value.
    val domainContact = GenericContact.of(
        id = ContactId(this.userId.id),
        name = this.name,
        phoneNumbers = setOf(GenericPhoneNumber(phoneNumber)),
        origin = ContactOrigin.Organisation
    )
    // The user id is kept twice: once as the wrapper's typed id and once as the contact's string
    // id.
    return GenericContactWithUserId(userId = this.userId, contact = domainContact)
}
