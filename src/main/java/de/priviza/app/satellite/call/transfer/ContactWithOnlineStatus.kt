/*
 * Pairs a contact that has a user id with an optional online status.
 */
package de.priviza.app.satellite.call.transfer

import de.priviza.app.satellite.core.domain.contacts.model.GenericContactWithUserId
import de.priviza.app.satellite.ui.call.transfer.ContactStatus

data class ContactWithOnlineStatus(
    val contactWithUserId: GenericContactWithUserId,
    val status: ContactStatus? = null,
) :
    Comparable<ContactWithOnlineStatus> {
    /**
     * Only the contact is compared, so two entries for the same contact with different statuses
     * compare as 0 yet are unequal under the data class equals.
     */
    override fun compareTo(other: ContactWithOnlineStatus): Int {
        return contactWithUserId.compareTo(other.contactWithUserId)
    }
}
