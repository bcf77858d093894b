/*
 * Wraps a use case result flow so collectors get events UI states, mapped by the view model
 * through MapToEventStateCollector.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.inbox.details.usecase.GetEventsForInboxDetailsUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is mapped until collect runs.
 */
class MapToEventStateFlow(private val upstream: Flow<GetEventsForInboxDetailsUseCaseResult>, private val viewModel: InboxDetailsViewModel) : Flow<InboxDetailsEventsUiState> { override suspend fun collect(collector: FlowCollector<InboxDetailsEventsUiState>) { upstream.collect(MapToEventStateCollector(collector, viewModel)) } }
