/*
 * Emits the remote caller id of the first event in the first group of a Loaded state.
 */
package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

/**
 * Null or empty input gives null; non-Loaded values throw.
 */
class RemoteCallerIdCollector<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<CallerId?>) : kotlinx.coroutines.flow.FlowCollector<T> { override suspend fun emit(value: T) { collector.emit((value as InboxDetailsEventsUiState.Loaded?)?.events?.values?.firstOrNull()?.firstOrNull()?.remoteCallerId) } }
