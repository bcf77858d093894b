/*
 * Adapts the call endpoints to the domain contract. It wraps the raw id string in CallId and
 * converts ApiError failures to exceptions with mapLeftToException. It then turns the CALL_AI
 * permission into a recording state. On failure the map step is skipped, so neither state mapping
 * nor logging runs.
 */
package de.priviza.app.satellite.core.network.client.ai

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.contract.AiCallOperationsClient
import de.priviza.app.satellite.core.domain.ai.contract.AiRecordingState
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either
import functional.map

class AiCallOperationsHttpClient(
  private val logger: Logger,
  private val client: AiCallOperationsApi,
) : AiCallOperationsClient {

  override suspend fun isSpeechAnalysisOngoing(callId: String): Either<Exception, AiRecordingState> =
    client
      .getCallInfo(CallId(callId))
      .mapLeftToException()
      .map { callInfo ->
        val permission = callInfo.permissions["CALL_AI"]?.allow

        // There are three outcomes: allow true gives RECORDING, false gives STOPPED, and a missing
        // CALL_AI entry or null allow gives DISABLED.
        val state = when (permission) {
          true -> AiRecordingState.RECORDING
          false -> AiRecordingState.STOPPED
          null -> AiRecordingState.DISABLED
        }

        logger.v("Fetched RecordingState for call $callId: $state")
        state
      }

  /**
   * The request is logged before it is sent, so the entry appears even when the call then fails.
   */
  override suspend fun stopSpeechAnalysis(callId: String): Either<Exception, Unit> {
    logger.v("Stop SpeechAnalysis requested $callId")
    return client.stopSpeechAnalysis(CallId(callId)).mapLeftToException()
  }
}
