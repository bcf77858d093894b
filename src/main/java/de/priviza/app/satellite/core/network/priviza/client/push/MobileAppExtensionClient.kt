/*
 * Declares the Retrofit endpoints for creating an app device and listing a user's app devices;
 * both suspend and return Either with ApiError on the left.
 */
package de.priviza.app.satellite.core.network.priviza.client.push

import de.priviza.app.satellite.core.network.priviza.client.push.request.CreateNewAppDeviceRequest
import de.priviza.app.satellite.core.network.priviza.client.push.response.AppDeviceResponse
import functional.Either
import error.ApiError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MobileAppExtensionClient {
    @POST("/v3/devices/app")
    suspend fun createNewAppDevice(
        @Body request: CreateNewAppDeviceRequest
    ): Either<ApiError, Unit>

    /**
     * The user id fills the path segment; the list may be empty, and MobileAppExtensionService
     * reads only its first element.
     */
    @GET("/v3/devices/app/mobile_app_register/{userId}")
    suspend fun getAppDevices(
        @Path("userId") userId: String
    ): Either<ApiError, List<AppDeviceResponse>>
}
