/*
 * Contact model for any origin, created through the of factories. Initials, avatar and display
 * name are derived from the name fields, and contacts order by last name, first name, origin and
 * id.
 */
package de.priviza.app.satellite.core.domain.contacts.model

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.text.other.Initials

data class GenericContact
private constructor(
    val id: ContactId,
    val firstName: String,
    val lastName: String,
    val phoneNumbers: Set<GenericPhoneNumber>,
    val thumbnailUri: String?,
    val imageUri: String?,
    val origin: ContactOrigin,
) : Comparable<GenericContact> {

  val initials: String by Initials(firstName, lastName)

  // Uses the image when one is set, and otherwise initials from both names.
  val avatar: Avatar by lazy {
    if (imageUri != null) Avatar.ImageAvatar(imageUri)
    else Avatar.InitialsAvatar(Initials.from(firstName, lastName))
  }

  // Trimming drops the joining space when a name is empty, so "Ann" and "" give "Ann".
  val name by lazy { listOf(firstName, lastName).joinToString(" ").trim() }

  // Names compare case-insensitively, origin follows enum declaration order, and hash code is the
  // final tie-break.
  override fun compareTo(other: GenericContact): Int =
      compareValuesBy(
          this,
          other,
          { it.lastName.lowercase() },
          { it.firstName.lowercase() },
          { it.origin },
          { it.id.value },
          { it.hashCode() },
      )

  companion object {

    // Splits at single spaces, so "Anna Maria Lee" gives first name "Anna" and last name "Maria
    // Lee"; a name without a space leaves the last name empty.
    fun of(
        id: ContactId,
        name: String,
        phoneNumbers: Set<GenericPhoneNumber>,
        thumbnailUri: String? = null,
        imageUri: String? = null,
        origin: ContactOrigin,
    ) =
        GenericContact(
            id = id,
            firstName = name.split(" ").first(),
            lastName = name.split(" ").drop(1).joinToString(" "),
            phoneNumbers = phoneNumbers,
            thumbnailUri = thumbnailUri,
            imageUri = imageUri,
            origin = origin,
        )

    fun of(
        id: ContactId,
        firstName: String,
        lastName: String,
        phoneNumbers: Set<GenericPhoneNumber>,
        thumbnailUri: String? = null,
        imageUri: String? = null,
        origin: ContactOrigin,
    ) =
        GenericContact(
            id = id,
            firstName = firstName,
            lastName = lastName,
            phoneNumbers = phoneNumbers,
            thumbnailUri = thumbnailUri,
            imageUri = imageUri,
            origin = origin,
        )
  }
}
