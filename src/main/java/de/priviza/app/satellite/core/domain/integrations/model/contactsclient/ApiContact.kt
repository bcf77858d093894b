/*
 * Holds one contact record that kotlinx.serialization maps to and from its serialized form.
 */
package de.priviza.app.satellite.core.domain.integrations.model.contactsclient

import kotlinx.serialization.Serializable

/**
 * Only id and source must be present when decoding; any other missing field falls back to null,
 * false or an empty list.
 */
@Serializable
public data class ApiContact(
	val name: String? = null,
	val firstName: String? = null,
	val lastName: String? = null,
	val email: String? = null,
	val organization: String? = null,
	val id: String,
	val contactUrl: String? = null,
	val avatarUrl: String? = null,
	val source: String,
	val readonly: Boolean = false,
	val phoneNumbers: List<APIContactPhoneNumber> = listOf(),
	val company: String? = null
)
