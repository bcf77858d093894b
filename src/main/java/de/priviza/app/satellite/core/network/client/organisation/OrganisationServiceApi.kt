/*
 * Retrofit declarations for creating channels in an organisation and for adding and removing
 * channel members. Each call is a suspend function that returns the raw Response, so callers read
 * status codes and bodies themselves.
 */
package de.priviza.app.satellite.core.network.client.organisation

import androidx.annotation.Keep
import de.priviza.app.satellite.core.network.client.organisation.request.AddMemberRequest
import de.priviza.app.satellite.core.network.client.organisation.request.CreateChannelRequest
import de.priviza.app.satellite.core.network.client.organisation.response.CreateChannelNetworkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

@Keep
interface OrganisationServiceApi {

    /**
     * Posts to the organisation's team path, with the channel name in the body. The reply is
     * parsed as CreateChannelNetworkResponse.
     */
    @POST("api/v1/organisation/{organisationId}/team")
    suspend fun createChannel(
        @Path("organisationId") organisationId: String,
        @Body body: CreateChannelRequest
    ): Response<CreateChannelNetworkResponse>

    /**
     * Both member endpoints return Response<Unit>, so the HTTP status is the only outcome they
     * report.
     */
    @POST("api/v1/organisation/{organisationId}/{channelId}/member")
    suspend fun addMember(
        @Path("organisationId") organisationId: String,
        @Path("channelId") channelId: String,
        @Body body: AddMemberRequest
    ): Response<Unit>

    /**
     * The member to remove is named in the path, and no request body is sent.
     */
    @DELETE("api/v1/organisation/{organisationId}/{channelId}/member/{userId}")
    suspend fun removeMember(
        @Path("organisationId") organisationId: String,
        @Path("channelId") channelId: String,
        @Path("userId") userId: String
    ): Response<Unit>
}
