/*
 * Push token kind, serialized under its plain constant names.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.request

import kotlinx.serialization.Serializable

@Serializable
enum class PushTokenType {
    ALL,
    NOTIFICATION,
    VOIP,
}
