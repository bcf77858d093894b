/*
 * Forwards each value downstream as a Loaded state, or null when it is any other type.
 */
package de.priviza.app.satellite.app.inbox.details

class LoadedStateCollector<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<InboxDetailsEventsUiState.Loaded?>) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) { collector.emit(value as? InboxDetailsEventsUiState.Loaded) }
}
