/*
 * Serializable trigger of type LOCATION that describes a zone by its centre coordinates and
 * radius, with an in-zone flag, an activation time and names.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep @Serializable
data class LocationTrigger(
    val radius: Float = 0f,
    val latitude: Double = .0,
    val longitude: Double = .0,
    val userInZone: Boolean = false,
    val activatedTime: Long = 0L,
    val name: String = "",
    val detailName: String = ""
) : Trigger(type = TriggerType.LOCATION)
