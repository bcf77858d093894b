/*
 * Serializable response body holding a list of phone number strings.
 */
package de.priviza.app.satellite.core.network.client.onboarding.response

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumberResponse(
    val items: List<String>
)
