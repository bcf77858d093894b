/*
 * Retrofit calls for letter codes: a PUT with the code as the path verifies it, and a POST to the
 * base URL requests one.
 */
package de.priviza.app.satellite.core.network.client.letterCodeVerification

import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import error.ApiError
import functional.Either

interface VerifyCodeLetterApi {

    @PUT("{verificationCode}")
    suspend fun verifyCode(@Path("verificationCode") verificationCode: String): Either<ApiError, Unit>

    @POST(".")
    suspend fun requestCode(): Either<ApiError, Unit>
}
