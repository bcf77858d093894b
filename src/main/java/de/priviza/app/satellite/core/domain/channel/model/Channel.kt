/*
 * Models a serializable channel and gives all channels one natural order: compareTo delegates to
 * channelComparator, which ranks by channelTypeComparator's type rank, then name, then raw id
 * string, then hash code.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import kotlinx.serialization.Serializable
import text.ChannelNameOverride

@Serializable
sealed interface Channel : Comparable<Channel> {
  val id: ChannelId
  val name: String
  val ownerDisplayName: String
  val members: Map<out MemberId, Member>
  /**
   * primaryChannelNumber takes the first entry, so this list must hold at least one number or
   * first() throws.
   */
  val channelNumbers: List<ChannelPhoneNumber>

  /**
   * The first channel number, which is the channel's fixed outgoing number.
   */
  val primaryChannelNumber: CallerId.PhoneNumber
    get() = channelNumbers.first().number

  val outgoingNumbers: Set<CallerId.PhoneNumber>
  val type: ChannelType
  val avatar: Avatar
  val nameOverride: ChannelNameOverride?
  val canNavigate: Boolean

  override fun compareTo(other: Channel): Int = channelComparator.compare(this, other)
}

// Orders by channel type, then name, then id, then hash code.
val channelComparator: Comparator<Channel> =
  Comparator { channel, other ->
    val typeOrder = channelTypeComparator.compare(channel.type, other.type)
    if (typeOrder != 0) return@Comparator typeOrder
    val nameOrder = channel.name.compareTo(other.name)
    if (nameOrder != 0) return@Comparator nameOrder
    val idOrder = channel.id.id.compareTo(other.id.id)
    if (idOrder != 0) return@Comparator idOrder
    // Last tiebreak: channels with equal type, name and id still get a nonzero order unless their
    // hash codes match.
    channel.hashCode().compareTo(other.hashCode())
  }
