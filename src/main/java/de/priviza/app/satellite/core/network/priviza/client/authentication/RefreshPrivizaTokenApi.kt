/*
 * Declares a Retrofit call that POSTs a form-encoded request to the relative path token and
 * returns either an ApiError or the parsed refresh response.
 */
package de.priviza.app.satellite.core.network.priviza.client.authentication

import de.priviza.app.satellite.core.network.priviza.client.authentication.response.PrivizaRefreshTokenResponse
import error.ApiError
import functional.Either
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RefreshPrivizaTokenApi {
    /**
     * grant_type defaults to refresh_token, so callers usually pass only the refresh token.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshToken(@Field("grant_type") grantType: String = "refresh_token", @Field("client_id") clientId: String = "YOUR_CLIENT_ID", @Field("refresh_token") refreshToken: String): Either<ApiError, PrivizaRefreshTokenResponse>

    /**
     * An empty companion lets extension functions be attached to RefreshPrivizaTokenApi.
     */
    companion object
}
