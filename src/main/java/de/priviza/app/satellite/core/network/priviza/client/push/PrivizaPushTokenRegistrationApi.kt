package de.priviza.app.satellite.core.network.priviza.client.push

import de.priviza.app.satellite.core.network.priviza.client.push.request.RegisterPushTokenRequest
import functional.Either
import error.ApiError
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * (Un-)Registers the Android push token with the backend.
 */
interface PrivizaPushTokenRegistrationApi {

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's own path, unlike
     * the /v3 device endpoints.
     */
    @POST("api/v1/app/devices")
    suspend fun registerPushToken(@Body request: RegisterPushTokenRequest): Either<ApiError, Unit>

    @DELETE("api/v1/app/devices/{pushToken}")
    suspend fun deletePushToken(@Path("pushToken") pushToken: String): Either<ApiError, Unit>

    /**
     * The empty companion lets other code declare extension functions on
     * PrivizaPushTokenRegistrationApi.Companion.
     */
    companion object
}
