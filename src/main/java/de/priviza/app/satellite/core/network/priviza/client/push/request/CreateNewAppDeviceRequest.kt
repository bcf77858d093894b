/*
 * Serializable request body for creating an app device from an alias and owner, with the extension
 * type preset to a fixed value.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.request

import kotlinx.serialization.Serializable

@Serializable
data class CreateNewAppDeviceRequest(
    val appExtensionType: String = "mobile_app_register",
    val alias: String,
    val owner: String,
)
