/*
 * Declares a Retrofit PUT that sends a ChangeAddress as the body to the base URL and yields Either
 * of ApiError or Unit.
 */
package de.priviza.app.satellite.core.network.client.changeAddress

import error.ApiError
import de.priviza.app.satellite.core.domain.onboarding.model.ChangeAddress
import functional.Either
import retrofit2.http.Body
import retrofit2.http.PUT

interface ChangeAddressApi {

    @PUT(".")
    suspend fun moveAddress(@Body address: ChangeAddress): Either<ApiError, Unit>
}
