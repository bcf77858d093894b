/*
 * Serializable holder for a user's webUserId and masterSipId, both optional and null by default.
 */
package de.priviza.app.satellite.core.firebase.priviza.authentication

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaFirestoreUserInformation(
    val webUserId: String? = null,
    val masterSipId: String? = null,
)
