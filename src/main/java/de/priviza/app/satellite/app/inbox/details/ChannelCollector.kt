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
            // The flag is true only for a single-user channel type. A null channel or null type
            // gives false.
            it.copy(isChannelASingleUserChannel = value?.type?.isSingleUserChannel == true)
        }
    }
}
