/*
 * Serializable record holding a required user string and password string.
 */
package de.priviza.app.satellite.core.firebase.priviza.user.model

import kotlinx.serialization.Serializable

@Serializable
data class MobileExtension(
    val user: String,
    val password: String,
)
