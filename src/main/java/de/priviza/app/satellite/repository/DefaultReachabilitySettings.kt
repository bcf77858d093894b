/*
 * Serializable reachability defaults: do-not-disturb off, notifications on, ringtone not muted,
 * plus a ringtone string.
 */
package de.priviza.app.satellite.repository

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DefaultReachabilitySettings(
    val dnd: Boolean = false,
    val notification: Boolean = true,
    val ringtoneMuted: Boolean = false,
    val ringtone: String = ""
)
