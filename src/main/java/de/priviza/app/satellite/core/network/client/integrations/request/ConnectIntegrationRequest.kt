/*
 * Body that connectIntegration sends, serialized by kotlinx.serialization from name, key and url.
 */
package de.priviza.app.satellite.core.network.client.integrations.request

import kotlinx.serialization.Serializable

@Serializable
data class ConnectIntegrationRequest(
    val name: String,
    val key: String,
    val url: String,
)
