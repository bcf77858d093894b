/*
 * Serializable owner record with an id and display name, each empty when missing.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Owner(
    val id: String = "",
    val displayName: String = ""
)
