/*
 * Models a sorted set of channels with an optional name override and permission flags; a helper
 * flattens groupings into one list.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import de.priviza.app.satellite.core.domain.channel.model.Channel
import text.ChannelNameOverride
import java.util.SortedSet

interface Grouping {
  val displayName: ChannelNameOverride?
  val channels: SortedSet<out Channel>
  val canCreateChannel: Boolean
  val canEdit: Boolean
  val canManageOrganisation: Boolean
}

fun SortedSet<Grouping>.getAllChannels(): List<Channel> {
  val allChannels = mutableListOf<Channel>()
  // Keeps the set's order, then each grouping's channel order; a channel in two groupings appears
  // twice.
  forEach { grouping -> allChannels.addAll(grouping.channels) }
  return allChannels
}
