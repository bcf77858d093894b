/*
 * Collects each emitted CallState, logs its class name and stores it as the repository's current
 * _callState value.
 */
package de.priviza.app.satellite.telephony

import kotlinx.coroutines.flow.FlowCollector

internal class CallStateCollector(private val repository: CallStateRepositoryImpl) :
    FlowCollector<CallState> {
    override suspend fun emit(state: CallState) {
        repository.logger.i("Current callState is: ${state.javaClass.simpleName}")
        repository._callState.value = state
    }
}
