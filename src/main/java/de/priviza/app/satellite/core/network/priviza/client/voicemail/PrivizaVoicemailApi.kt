/*
 * Retrofit endpoint that fetches one voicemail recording by channel and event id, yielding either
 * an ApiError or the unparsed response body.
 */
package de.priviza.app.satellite.core.network.priviza.client.voicemail

import error.ApiError
import functional.Either
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface PrivizaVoicemailApi {

    @GET("channel-files/recording/voicemail/{channelId}/{eventId}")
    suspend fun getVoicemailChannelFile(
        @Path("channelId") channelId: String,
        @Path("eventId") eventId: String
    ): Either<ApiError, ResponseBody>

    companion object
}
