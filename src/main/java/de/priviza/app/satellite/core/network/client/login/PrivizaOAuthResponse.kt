package de.priviza.app.satellite.core.network.client.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token endpoint's answer to a password grant. Only refreshExpiresIn is read; the other fields
 * are declared so that a complete answer decodes.
 */
@Serializable
data class PrivizaOAuthResponse(
    @SerialName("access_token")
    val accessToken: String? = null,
    @SerialName("expires_in")
    val expiresIn: Long? = null,
    @SerialName("refresh_expires_in")
    val refreshExpiresIn: Long,
    @SerialName("refresh_token")
    val refreshToken: String? = null,
    @SerialName("token_type")
    val tokenType: String? = null,
    @SerialName("id_token")
    val idToken: String? = null,
    @SerialName("not-before-policy")
    val notBeforePolicy: Long? = null,
    @SerialName("session_state")
    val sessionState: String? = null,
    val scope: String? = null,
)
