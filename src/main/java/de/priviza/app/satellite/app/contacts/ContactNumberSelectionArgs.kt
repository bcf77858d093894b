/*
 * Serializable navigation arguments: a contact's display name and the phone numbers offered for
 * selection.
 */
package de.priviza.app.satellite.app.contacts

import de.priviza.app.satellite.core.domain.contacts.model.GenericPhoneNumber
import kotlinx.serialization.Serializable

@Serializable
data class ContactNumberSelectionArgs(
  val contactName: String,
  val numbers: Set<GenericPhoneNumber>
)
