/*
 * Serializable member record; any field missing from the input falls back to an empty string or
 * false.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Member(
    val id: String = "",
    val displayName: String = "",
    val admin: Boolean = false,
    val active: Boolean = false
)
