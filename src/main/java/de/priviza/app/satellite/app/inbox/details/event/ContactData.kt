/*
 * Pairs an optional contact with an optional caller number, both null by default. It writes its
 * own toString, hashCode and equals, so equality and hashing depend only on these two fields, and
 * null counts as a valid value.
 */
package de.priviza.app.satellite.app.inbox.details.event

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact

public data class ContactData(
    public val contact: GenericContact? = null,
    public val contactNumber: CallerId? = null
) {

    override fun toString(): String {
        return "ContactData(contact=${this.contact}, contactNumber=${this.contactNumber})"
    }

    override fun hashCode(): Int {
        // Null fields hash as 0; for example, contact null and contactNumber hash 7 gives 0*31+7 =
        // 7.
        return (if (this.contact == null) 0 else this.contact.hashCode()) * 31 + if (this.contactNumber == null) 0 else this.contactNumber.hashCode()
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other as? ContactData == null) return false

        val data = other as ContactData
        return this.contact == data.contact && this.contactNumber == data.contactNumber
    }
}
