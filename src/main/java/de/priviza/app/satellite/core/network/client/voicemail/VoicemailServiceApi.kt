/*
 * Declares the single Retrofit call that looks up a voicemail URL for an inbox event in a channel.
 * It returns the raw Response, so the caller must check the status code and body itself.
 */
package de.priviza.app.satellite.core.network.client.voicemail

import androidx.annotation.Keep

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.network.client.voicemail.response.VoicemailServiceGetPathResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Interface of the Retrofit Service responsible for handling voicemails.
 */
@Keep
interface VoicemailServiceApi {

    @GET("{channelId}/event/{eventId}/voicemailUrl")
    suspend fun getVoicemailUrl(
        @Path("eventId") eventId: InboxEventId,
        @Path("channelId") channelId: ChannelId,
    ): Response<VoicemailServiceGetPathResponse>
}
