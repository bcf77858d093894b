/*
 * Serializable record carrying a single flag string for phone number porting information.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.Serializable

@Serializable
internal data class PhoneNumberPortingInformation(
    val flag: String,
)
