/*
 * Serializable device response whose single field carries the SIP credentials to decode.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.response

import kotlinx.serialization.Serializable

@Serializable
data class AppDeviceResponse(val sipCredentials: SipCredentialsResponse)
