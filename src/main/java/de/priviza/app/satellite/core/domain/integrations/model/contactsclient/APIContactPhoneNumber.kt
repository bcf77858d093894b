/*
 * Serializable phone number entry in which only label may be absent, decoding to null.
 */
package de.priviza.app.satellite.core.domain.integrations.model.contactsclient

import kotlinx.serialization.Serializable

@Serializable
data class APIContactPhoneNumber(
    val label: String? = null,
    val e164: String,
    val localized: String,
    val type: String,
)
