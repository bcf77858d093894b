/*
 * Newsletter and podcast subscription flags. Either one, if absent from the decoded data, defaults
 * to false.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import kotlinx.serialization.Serializable

@Serializable
internal data class Subscriptions(
  val newsletter: Boolean = false,
  val podcast: Boolean = false
)
