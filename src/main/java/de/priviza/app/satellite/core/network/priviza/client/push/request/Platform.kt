/*
 * Client platform values that serialize as the mixed-case SerialName strings, not the constant
 * names.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Platform {
    @SerialName("Android")
    ANDROID,
    @SerialName("iOS")
    IOS,
}
