/*
 * Retrofit endpoint that asks whether an email is taken with a GET whose relative path is the
 * address itself.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.domain.onboarding.model.EmailStatus
import functional.Either
import error.ApiError
import retrofit2.http.GET
import retrofit2.http.Path

interface OnboardingEmailApi {

    @GET("{email}")
    suspend fun isEmailAlreadyTaken(
        @Path("email") email: String
    ): Either<ApiError, EmailStatus>
}
