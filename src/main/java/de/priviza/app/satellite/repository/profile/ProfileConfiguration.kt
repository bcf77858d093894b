/*
 * Pairs the main device with a timezone string, which is empty by default.
 */
package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

@Keep
data class ProfileConfiguration(
    val mainDevice: MainDevice = MainDevice(),
    val timezone: String = "",
)
