/*
 * Holds one environment's OAuth client credentials and token endpoint URL.
 */
package de.priviza.app.satellite.core.network.client.login

data class OAuthEnvironment(
        val clientId: String,
        val secretId: String,
        val loginUrl: String
)
