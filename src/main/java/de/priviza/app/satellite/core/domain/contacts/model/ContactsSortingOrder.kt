/*
 * Sort orders for the contact list, with a lenient parse from a string.
 */
package de.priviza.app.satellite.core.domain.contacts.model

enum class ContactsSortingOrder {
  FIRSTNAME,
  LASTNAME;

  companion object {
    /**
     * Returns null for null or any string valueOf rejects, such as "firstname", because matching
     * is case-sensitive.
     */
    fun valueOfOrNull(value: String?): ContactsSortingOrder? =
        try {
          value?.let { valueOf(it) }
        } catch (e: Exception) {
          null
        }
  }
}
