package de.priviza.app.satellite.core.network.priviza.client.ai

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState
import functional.Either

class PrivizaAiCallOperationsHttpClient(private val logger: Logger) : AiCallOperationsClient {
    /**
     * Always reports DISABLED without contacting any service, so speech analysis never appears to
     * be running for priviza calls.
     */
    override suspend fun isSpeechAnalysisOngoing(callId: String) = Either.Right(AiRecordingState.DISABLED)

    // Not supported for priviza calls: only logs and reports success.
    override suspend fun stopSpeechAnalysis(callId: String): Either<Exception, Unit> {
        logger.w("Stop SpeechAnalysis not implemented for priviza calls.")
        return Either.Right(Unit)
    }
}
