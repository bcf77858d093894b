package de.priviza.app.satellite.core.network.client.login.response

import kotlinx.serialization.Serializable

/**
 * The Firebase custom token that the token endpoint returns for an OAuth access token.
 */
@Serializable
data class FirebaseToken(
    val token: String,
)
