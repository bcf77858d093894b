/*
 * Holds a device's id, model and name, each defaulting to empty.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

@Keep
data class MainDevice(
    val id: String = "",
    val model: String = "",
    val name: String = "",
)
