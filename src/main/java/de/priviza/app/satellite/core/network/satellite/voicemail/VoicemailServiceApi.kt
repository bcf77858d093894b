/*
 * Retrofit interface for the voicemail service. It sends a GET with the channel and event ids
 * placed in the path. It returns the raw Response so the caller can check the status code itself.
 */
package de.priviza.app.satellite.core.network.satellite.voicemail

import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.network.satellite.voicemail.response.VoicemailServiceGetPathResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface VoicemailServiceApi {
  @GET("{channelId}/event/{eventId}/voicemailUrl")
  suspend fun getVoicemailUrl(@Path("eventId") eventId: InboxEventId, @Path("channelId") channelId: ChannelId): Response<VoicemailServiceGetPathResponse>
}
