/*
 * GETs a login token from the base URL. The Authorization value is sent exactly as passed, so the
 * caller adds the Bearer prefix.
 */
package de.priviza.app.satellite.core.network.client.login

import de.priviza.app.satellite.core.network.client.login.response.FirebaseToken

import retrofit2.http.GET
import retrofit2.http.Header

import error.ApiError
import functional.Either

interface FirebaseTokenRestEndpoint {

    @GET(".")
    suspend fun getLoginToken(@Header("Authorization") accessToken: String): Either<ApiError, FirebaseToken>
}
