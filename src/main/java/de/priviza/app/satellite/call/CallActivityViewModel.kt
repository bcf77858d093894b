/*
 * Exposes the call screen state and the in-call AI recording state to the UI as StateFlows,
 * started eagerly in viewModelScope. UI events and the AI stop request are passed on to their
 * state holders. The init collector watches uiState for ended calls and passes each distinct ended
 * status to trackStateChange, which reports it as an outgoing or incoming call depending on the
 * direction.
 */
package de.priviza.app.satellite.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.telephony.CallDirection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class CallActivityViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val callActivityState: CallActivityState,
    private val inCallAiState: InCallAiState,
    private val tracking: TrackingService,
) : ViewModel() {
    /**
     * Eager sharing starts collecting when the ViewModel is created, before any UI subscribes.
     * Until callActivityState emits, readers see a default CallActivityUiState.
     */
    val uiState: StateFlow<CallActivityUiState> =
        callActivityState.state
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = CallActivityUiState(),
            )

    /**
     * Reads DISABLED until inCallAiState emits its first value.
     */
    val inCallAiUiState: StateFlow<AiRecordingState> =
        inCallAiState.state
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = AiRecordingState.DISABLED,
            )

    /**
     * This block must stay below the uiState declaration, because Kotlin runs initializers in
     * textual order and uiState would otherwise still be null here.
     */
    init {
        // Track each ended call once, ignoring repeated states with the same call status
        viewModelScope.launch {
            // Filtering comes first, so the comparison below only ever sees ended states. It reads
            // uiState, so the state machine runs once for both readers.
            uiState
                .filter { state ->
                    state.callStatus is CallStatus.CallEnded
                }
                .distinctUntilChanged { old, new ->
                    old.callStatus == new.callStatus
                }
                .collect { state ->
                    trackStateChange(state)
                }
        }
    }

    val uiCommands = callActivityState.uiCommands

    private fun trackStateChange(state: CallActivityUiState) {
        // An ended state with no status code is not tracked at all.
        val lastStatusCode = state.lastStatusCode ?: return
        when (state.direction) {
            CallDirection.OUTGOING -> tracking.trackOutgoingCall(
                lastStatusCode,
                state.callSecondsElapsed,
            )
            CallDirection.INCOMING -> tracking.trackIncomingCall(
                lastStatusCode,
                state.callSecondsElapsed,
            )
        }
    }

    /**
     * Dispatching runs on defaultDispatcher rather than the main thread, and the returned Job is
     * available to callers.
     */
    fun onUiEvent(event: CallActivityUiEvent) = viewModelScope.launch(defaultDispatcher) {
        callActivityState.dispatch(event)
    }

    /**
     * Unlike onUiEvent, this uses viewModelScope's own dispatcher.
     */
    fun stopAiProcessing() = viewModelScope.launch {
        inCallAiState.dispatch(InCallAiEvent.StopAiProcessing)
    }
}
