/*
 * Serializable record holding a single active flag, which is false when absent from the input.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Number(
    val active: Boolean = false,
)
