/*
 * Serializable database record with only a membership flag, false when absent.
 */
package de.priviza.app.satellite.repository.channel

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DatabaseChannelListEntry(
	val membership: Boolean = false
)
