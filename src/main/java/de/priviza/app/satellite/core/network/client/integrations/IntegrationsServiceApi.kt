/*
 * Declares the Retrofit endpoints for connecting and disconnecting integrations, paging an
 * integration's contacts, fetching its auth session, reading contact deltas and starting a
 * contacts sync. Every call is a suspend function returning Either, with ApiError on the left.
 */
package de.priviza.app.satellite.core.network.client.integrations

import androidx.annotation.Keep

import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.DeltaContactsResponse
import de.priviza.app.satellite.core.domain.integrations.model.contactsclient.StreamingContactsResponse
import de.priviza.app.satellite.core.network.client.integrations.request.ConnectIntegrationRequest

import functional.Either

import error.ApiError

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
internal interface IntegrationsServiceApi {

    companion object {
        const val BASE_URL = "https://gateway.service.example"
    }

    @POST("/v2/integrations")
    suspend fun connectIntegration(
        @Body body: ConnectIntegrationRequest,
    ): Either<ApiError, Unit>

    @DELETE("/v2/integrations/{id}")
    suspend fun disconnectIntegration(
        @Path("id") remoteConnectedIntegrationId: String,
    ): Either<ApiError, Unit>

    /**
     * offset and limit page through the full contact list. The right side is nullable, so a
     * successful call can still carry no body.
     */
    @GET("/v2/contacts/{integrationName}")
    suspend fun getAllContactsFromIntegration(
        @Path("integrationName") integrationName: String,
        @Query("locale") locale: String,
        @Query("environment") environment: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Either<ApiError, StreamingContactsResponse?>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, whereas
     * paths starting with "/" replace it.
     */
    @GET("v2/integrations/{integrationName}/auth-session")
    suspend fun getAuthUrl(
        @Path("integrationName") integrationName: String,
    ): Either<ApiError, String>

    @GET(value = "/v2/contacts-sync/delta/{integrationName}")
    suspend fun getContactsDeltaForIntegration(
        @Path("integrationName") integrationName: String,
        @Query("locale") locale: String,
        @Query("environment") environment: String,
        @Query("versionTimestamp") versionTimestamp: Long,
    ): Either<ApiError, DeltaContactsResponse>

    /**
     * Like the auth-session path, this relative path is appended to the base URL's path instead of
     * starting at the host root.
     */
    @POST(value = "v2/contacts-sync")
    suspend fun contactsSync(
        @Query("locale") locale: String,
        @Query("environment") environment: String,
    ): Either<ApiError, Unit>
}
