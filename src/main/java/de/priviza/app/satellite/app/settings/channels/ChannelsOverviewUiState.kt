/*
 * Channels overview state: either Loading, or Loaded with groupings held in a SortedSet and
 * iterated in its sort order.
 */
package de.priviza.app.satellite.app.settings.channels

import de.priviza.app.satellite.core.domain.organisation.model.Grouping

import java.util.SortedSet

sealed interface ChannelsOverviewUiState {
    data class Loaded(
        val orgsWithChannels: SortedSet<Grouping>,
    ) : ChannelsOverviewUiState

    data object Loading : ChannelsOverviewUiState
}
