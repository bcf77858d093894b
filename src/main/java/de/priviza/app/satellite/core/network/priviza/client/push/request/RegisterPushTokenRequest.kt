/*
 * Serializable body for registering a push token with app, device, locale and platform details;
 * pushToken and masterSipIdWithWebUserId are written under the JSON keys deviceId and extensionId.
 */
package de.priviza.app.satellite.core.network.priviza.client.push.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterPushTokenRequest(
    val appVersion: String,
    val bundleIdentifier: String,
    @SerialName("deviceId")
    val pushToken: String,
    val deviceName: String,
    @SerialName("extensionId")
    val masterSipIdWithWebUserId: String,
    val locale: String,
    val platform: Platform,
    val systemVersion: String,
    val type: PushTokenType,
)
