/*
 * Tracks whether speech analysis runs for the current call, as a FlowReduxStateMachine that starts
 * at DISABLED. The flow of established call ids drives queries to the use case, and each result
 * replaces the state. A stop event launches the stop in the application scope and sets STOPPED at
 * once. The stop reads the call id from the repository's current value, not from the collected
 * flow.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState
import de.priviza.app.satellite.core.domain.ai.usecase.ManageInCallAiUseCase
import de.priviza.app.satellite.telephony.CallState
import de.priviza.app.satellite.telephony.CallStateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * AI speech analysis of the ongoing call: asked once the call is established and each time its
 * call id changes; [InCallAiEvent.StopAiProcessing] stops it.
 */
class InCallAiState(
    private val callStateRepository: CallStateRepository,
    private val manageInCallAiUseCase: ManageInCallAiUseCase,
    private val logger: Logger,
    private val applicationScope: CoroutineScope,
) : FlowReduxStateMachine<AiRecordingState, InCallAiEvent>(AiRecordingState.DISABLED) {

    /**
     * Null unless the repository's current state is InCall; it is read when the event arrives.
     */
    private val callId
        get() = (callStateRepository.callState.value as? CallState.InCall)?.callId

    init {
        // Only InCall states pass, and repeated ids are dropped: ids A, A, B query the use case
        // twice, first for A and then for B.
        val establishedCallId = callStateRepository.callState
            .map { (it as? CallState.InCall)?.callId }
            .filterNotNull()
            .distinctUntilChanged()

        spec {
            // The base state type matches every state, so the collection and the event handler
            // stay active whatever the current state is.
            inState<AiRecordingState> {
                collectWhileInState(establishedCallId) { callId, state ->
                    val recordingState = manageInCallAiUseCase.isSpeechAnalysisOngoing(callId.id)
                    logger.d("Speech analysis state of the call: $recordingState")
                    state.override { recordingState }
                }
                on<InCallAiEvent.StopAiProcessing> { _, state ->
                    val ongoingCallId = callId ?: return@on state.noChange()
                    logger.i("Stopping speech analysis of the call")
                    // Runs in the application scope, so leaving the call screen doesn't cancel it.
                    applicationScope.launch { manageInCallAiUseCase.stopSpeechAnalysis(ongoingCallId.id) }
                    // Set at once, before the launched stop finishes; the next new call id
                    // replaces it with the queried state.
                    state.override { AiRecordingState.STOPPED }
                }
            }
        }
    }
}
