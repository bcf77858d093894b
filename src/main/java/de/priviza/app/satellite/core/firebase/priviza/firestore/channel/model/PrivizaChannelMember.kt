/*
 * Serializable member name with a helper that joins both parts for display.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivizaChannelMember(
  val firstName: String,
  val lastName: String
) {

  /**
   * Always inserts one space, so firstName "" and lastName "Doe" give " Doe".
   */
  fun displayName(): String = "$firstName $lastName"
}
