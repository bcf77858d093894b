package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InboxEventIdCollector(
    private val viewModel: InboxDetailsViewModel,
) : FlowCollector<InboxEventId?> {
    override suspend fun emit(value: InboxEventId?) {
        // A null id clears the focus. Otherwise the id is stored.
        viewModel._uiState.update { it.copy(voicemailWithFocus = value) }
    }
}
