/*
 * Carries a user and password pair that kotlinx.serialization can encode and decode.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.user.model

import kotlinx.serialization.Serializable

@Serializable
data class MobileExtension(val user: String, val password: String)
