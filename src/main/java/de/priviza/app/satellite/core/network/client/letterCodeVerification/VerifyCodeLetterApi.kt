package de.priviza.app.satellite.core.network.client.letterCodeVerification

import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import functional.a_2

interface VerifyCodeLetterApi {

    /**
     * Retrofit URL-encodes the code as one path segment under the client's base URL.
     */
    @PUT("{verificationCode}")
    suspend fun verifyCode(@Path("verificationCode") verificationCode: String): a_2<z9.a_2, Unit>

    @POST(".")
    suspend fun requestCode(): a_2<z9.a_2, Unit>
}
