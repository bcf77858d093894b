/*
 * Maps each use case result through the view model to an events UI state and emits it.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import kotlinx.coroutines.flow.FlowCollector

class MapToEventStateCollector<T>(private val collector: FlowCollector<InboxDetailsEventsUiState>, private val viewModel: InboxDetailsViewModel) : FlowCollector<T> {
    /**
     * A value of another type makes the cast throw ClassCastException.
     */
    override suspend fun emit(value: T) { collector.emit(viewModel.mapToEventState(value as GetEventsForInboxDetailsUseCaseResult)) }
}
