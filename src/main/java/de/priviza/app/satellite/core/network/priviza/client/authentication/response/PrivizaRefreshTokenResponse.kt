/*
 * Holds the access token decoded from the JSON access_token field of a refresh response.
 */
package de.priviza.app.satellite.core.network.priviza.client.authentication.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivizaRefreshTokenResponse(@SerialName("access_token") val accessToken: String)
