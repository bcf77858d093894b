/*
 * Narrows an events UI state flow to Loaded states, others becoming null, through
 * LoadedStateCollector.
 */
package de.priviza.app.satellite.app.inbox.details

/**
 * Each collect runs its own upstream collection.
 */
class LoadedStateFlow(private val upstream: kotlinx.coroutines.flow.Flow<InboxDetailsEventsUiState>) : kotlinx.coroutines.flow.Flow<InboxDetailsEventsUiState.Loaded?> { override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<InboxDetailsEventsUiState.Loaded?>) { upstream.collect(LoadedStateCollector(collector)) } }
