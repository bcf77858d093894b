/*
 * Declares a Retrofit endpoint that takes a zip code as a path segment and returns either an
 * ApiError or the city lookup result.
 */
package de.priviza.app.satellite.core.network.client.registration

import de.priviza.app.satellite.core.domain.onboarding.model.CityLookupResult
import error.ApiError
import functional.Either
import retrofit2.http.GET
import retrofit2.http.Path

interface AddressLookup {

    @GET("/v1/mobile/registration/streets/{zipCode}")
    suspend fun lookUpCity(
        @Path("zipCode") zipCode: String,
    ): Either<ApiError, CityLookupResult>
}
