/*
 * Sources a contact can come from; GenericContact's compareTo orders them by declaration order.
 */
package de.priviza.app.satellite.core.domain.contacts.model

enum class ContactOrigin {
  LocalAddressBook,
  Integration,
  Organisation,
  AppDefined;
}
