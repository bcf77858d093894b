package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.isSingleUserChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ChannelCollector(
    private val viewModel: InboxDetailsViewModel,
) : FlowCollector<Channel?> {
    override suspend fun emit(value: Channel?) {
        viewModel._uiState.update {
            // The button shows only for a single-user channel type. A null channel or null type
            // hides it.
            it.copy(showDeleteConversationButton = value?.type?.isSingleUserChannel() == true)
        }
    }
}
