/*
 * Declares the Retrofit endpoints for a single call, each addressed by its call id relative to the
 * base URL. One reads the call's recording info and the other stops speech analysis.
 */
package de.priviza.app.satellite.core.network.client.ai

import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.network.client.ai.response.RecordingCallInfo
import error.ApiError
import functional.Either
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AiCallOperationsApi {
  @GET("{callId}")
  suspend fun getCallInfo(@Path("callId") callId: CallId): Either<ApiError, RecordingCallInfo>

  /**
   * POST without a request body; success carries no data, so the right side is Unit.
   */
  @POST("{callId}/stopSpeechAnalysis")
  suspend fun stopSpeechAnalysis(@Path("callId") callId: CallId): Either<ApiError, Unit>
}
