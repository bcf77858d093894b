/*
 * Holds everything the inbox overview screen renders as one immutable value. The defaults describe
 * the initial screen: events still loading, the filter at its start position, no conversation
 * marked for deletion, no marketing messages, and no sorting order or default channel yet.
 */
package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxOverviewUiModel
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class InboxOverviewScreenState(
    val activeChannelSupportsEventDeletion: Boolean = false,
    val events: InboxOverviewEventsUiState = InboxOverviewEventsUiState.Loading,
    val eventFilter: SegmentedPickerPosition = SegmentedPickerPosition.Start,
    val conversationToDelete: EventGroupKey? = null,
    val marketingMessages: ImmutableList<InboxOverviewUiModel.MarketingMessage> = persistentListOf(),
    val contactsSortingOrder: ContactsSortingOrder? = null,
    val defaultChannel: Channel? = null,
)
