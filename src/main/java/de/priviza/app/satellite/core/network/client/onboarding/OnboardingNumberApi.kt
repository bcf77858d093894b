/*
 * Retrofit endpoint that fetches phone numbers for a registration with a bodiless POST, the
 * registration id alone forming the relative path.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.network.client.onboarding.response.PhoneNumberResponse
import functional.Either
import error.ApiError
import retrofit2.http.POST
import retrofit2.http.Path

interface OnboardingNumberApi {

    @POST("{registrationId}")
    suspend fun fetchPhoneNumber(
        @Path("registrationId") registrationId: String
    ): Either<ApiError, PhoneNumberResponse>
}
