/*
 * Serializable channel record holding a channel type plus lists of member and phone number
 * strings.
 */
package de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model

import de.priviza.app.satellite.core.domain.channel.model.PrivizaChannelType
import kotlinx.serialization.Serializable

/**
 * Decoding needs channelType, members and phoneNumbers present; name defaults to empty and icon to
 * null.
 */
@Serializable
data class PrivizaChannelData(
  val name: String = "",
  val channelType: PrivizaChannelType,
  val members: List<String>,
  val phoneNumbers: List<String>,
  val icon: String? = null
)
