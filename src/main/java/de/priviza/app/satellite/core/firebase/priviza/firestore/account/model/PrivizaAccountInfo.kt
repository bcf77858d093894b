/*
 * Serializable account record with a name and logo URL, both required when decoding.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.account.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaAccountInfo(
  val name: String,
  val logoUrl: String
)
