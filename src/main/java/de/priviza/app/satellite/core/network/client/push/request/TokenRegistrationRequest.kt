/*
 * Defines the JSON body for a push token registration, in which each key is named after its
 * property.
 */
package de.priviza.app.satellite.core.network.client.push.request

import kotlinx.serialization.Serializable

/**
 * Every field is a non-null String, so numeric values are converted before construction.
 */
@Serializable
data class TokenRegistrationRequest(
    val deviceToken: String,
    val extension: String,
    val os: String,
    val bundleIdentifier: String,
    val bundleVersion: String,
    val model: String,
    val systemVersion: String,
)
