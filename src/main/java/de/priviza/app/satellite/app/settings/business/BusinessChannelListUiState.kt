/*
 * Holds the business channel list screen's state; defaults mean empty list, still loading,
 * settings hidden, empty URL.
 */
package de.priviza.app.satellite.app.settings.business

import de.priviza.app.satellite.repository.channel.ChannelListEntry

data class BusinessChannelListUiState(
  val channels: List<ChannelListEntry> = emptyList(),
  val loadingFinished: Boolean = false,
  val shouldShowBusinessAccountSettings: Boolean = false,
  val businessAccountServiceUrl: String = "",
)
