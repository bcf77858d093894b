/*
 * Wraps a contact list, a total count and deleted entries given as strings; no field has a
 * default, so all three must be present.
 */
package de.priviza.app.satellite.core.domain.integrations.model.contactsclient

import kotlinx.serialization.Serializable

@Serializable
public data class DeltaContactsResponse(
	val contacts: List<ApiContact>,
	val totalCount: Int,
	val deleted: List<String>
)
