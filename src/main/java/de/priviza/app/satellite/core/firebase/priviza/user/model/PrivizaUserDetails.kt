/*
 * Serializable holder of a priviza user's email and first and last name.
 */
package de.priviza.app.satellite.core.firebase.priviza.user.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaUserDetails(
    val email: String,
    val firstName: String,
    val lastName: String,
)
