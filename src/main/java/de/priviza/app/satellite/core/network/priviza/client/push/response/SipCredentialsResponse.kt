/*
 * Serializable SIP username and password pair, nested inside the device response.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.response

import kotlinx.serialization.Serializable

@Serializable
data class SipCredentialsResponse(val username: String, val password: String)
