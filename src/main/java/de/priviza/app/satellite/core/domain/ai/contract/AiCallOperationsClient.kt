package de.priviza.app.satellite.core.domain.ai.contract

import functional.Either

/**
 * Failures come back as the Left of Either instead of being thrown, so callers must check the
 * result.
 */
interface AiCallOperationsClient {

    /**
     * Check if speech analysis is ongoing for the given call
     *
     * @param callId callId of the speech-to-text recording, if running
     */
    suspend fun isSpeechAnalysisOngoing(callId: String): Either<Exception, AiRecordingState>

    /**
     * Stop speech analysis
     *
     * @param callId callId of the speech-to-text recording, if running
     */
    suspend fun stopSpeechAnalysis(callId: String): Either<Exception, Unit>

}
