/*
 * Serializable record holding a user string and a password string together.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterDetails(
    val user: String,
    val password: String,
)
