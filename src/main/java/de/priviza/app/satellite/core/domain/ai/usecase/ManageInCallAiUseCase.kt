/*
 * Wraps the call AI client for in-call speech analysis. The status query turns any failure (Left)
 * into DISABLED instead of passing the error on, and stopping just forwards the call id.
 */
package de.priviza.app.satellite.core.domain.ai.usecase

import functional.Either
import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState

class ManageInCallAiUseCase(private val aiCallOperationsClient: AiCallOperationsClient) {

    suspend fun isSpeechAnalysisOngoing(callId: String): AiRecordingState =
        when (val aiGetStatusRecordingResponse = aiCallOperationsClient.isSpeechAnalysisOngoing(callId = callId)) {
            is Either.Left -> AiRecordingState.DISABLED
            is Either.Right -> aiGetStatusRecordingResponse.value
        }

    suspend fun stopSpeechAnalysis(callId: String) {
        // Any result the client returns is discarded, so callers cannot tell whether stopping
        // worked.
        aiCallOperationsClient.stopSpeechAnalysis(callId = callId)
    }
}
