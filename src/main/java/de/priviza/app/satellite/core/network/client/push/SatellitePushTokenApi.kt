/*
 * Declares Retrofit suspend endpoints that register or delete a push token under
 * /v2/registrations/voip. The token is the path segment, and failures come back as an ApiError on
 * the Either's left.
 */
package de.priviza.app.satellite.core.network.client.push

import de.priviza.app.satellite.core.network.client.push.request.TokenRegistrationRequest
import error.ApiError
import functional.Either
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface SatellitePushTokenApi {

    /**
     * The registration is an idempotent PUT keyed by the token, and the body carries the device
     * details.
     */
    @PUT("/v2/registrations/voip/{token}")
    suspend fun registerMessagingToken(
        @Body request: TokenRegistrationRequest,
        @Path("token") messagingToken: String
    ): Either<ApiError, Unit>

    /**
     * Deletion needs only the token in the path, and no body is sent.
     */
    @DELETE("/v2/registrations/voip/{token}")
    suspend fun deleteMessagingToken(@Path("token") messagingToken: String): Either<ApiError, Unit>
}
