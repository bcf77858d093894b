package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.serialization.Serializable

/**
 * Pairs a channel number with its activation flag, so inactive numbers can be listed too.
 */
@Serializable
data class ChannelPhoneNumber(
  /**
   * Indicates whether the number is currently activated.
   */
  val active: Boolean,

  /**
   * The actual phone number assigned to the channel
   */
  val number: CallerId.PhoneNumber,
)
