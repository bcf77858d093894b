/*
 * Pairs a contact with a user id; ordering ignores the user id and follows the contact's own
 * compareTo.
 */
package de.priviza.app.satellite.core.domain.contacts.model

import de.priviza.app.satellite.core.domain.user.model.UserId

data class GenericContactWithUserId(val userId: UserId, val contact: GenericContact) :
    Comparable<GenericContactWithUserId> {
  override fun compareTo(other: GenericContactWithUserId): Int =
      contact.compareTo(other.contact)
}
