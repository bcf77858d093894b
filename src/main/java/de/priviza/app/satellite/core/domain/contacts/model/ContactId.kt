/*
 * Wraps a contact's string id in its own type, inlined where possible.
 */
package de.priviza.app.satellite.core.domain.contacts.model

@JvmInline
value class ContactId(val value: String)
