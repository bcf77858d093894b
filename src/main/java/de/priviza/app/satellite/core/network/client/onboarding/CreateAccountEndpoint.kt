/*
 * Retrofit endpoint that posts the registration body to the path ".", which resolves against the
 * configured base URL, yielding ApiError or Unit.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.network.client.onboarding.request.AccountRegistrationRequest
import functional.Either
import error.ApiError
import retrofit2.http.Body
import retrofit2.http.POST

interface CreateAccountEndpoint {

    @POST(".")
    suspend fun createAccount(
        @Body data: AccountRegistrationRequest
    ): Either<ApiError, Unit>
}
