/*
 * Declares the HTTP calls for a group's announcements and builds a Retrofit instance for them. Its
 * OkHttp client adds the app headers and the identity token to each request. A 401 answer triggers
 * a blocking logout of this device before the response goes back to Retrofit. The token is fixed
 * when the client is built, so each client carries one token.
 */
package de.priviza.app.satellite.client.satellite

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.client.satellite.response.ChannelAnnouncementDownloadResponse
import de.priviza.app.satellite.client.satellite.response.ChannelAnnouncementUploadResponse
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.util.okHttpClientBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit interface for the announcements of a group; each call supplies its target URL, and a
 * relative one (such as the path of an announcement's file) resolves against the announcements
 * base URL.
 */
internal interface ChannelAnnouncementClient {
    @GET
    suspend fun getAnnouncement(@Url url: String): ChannelAnnouncementDownloadResponse

    @Streaming
    @GET
    suspend fun downloadAnnouncement(@Url path: String): ResponseBody

    /**
     * Wrapping the result in Response makes non-2xx codes come back as values instead of a thrown
     * HttpException.
     */
    @DELETE
    suspend fun deleteAnnouncement(@Url url: String): Response<Unit>

    /**
     * Named parts become form fields; a null sourceText is left out of the request, and file
     * carries its own part header.
     */
    @Multipart
    @POST
    suspend fun uploadAnnouncement(
        @Url url: String,
        @Part("name") name: RequestBody,
        @Part("type") type: RequestBody,
        @Part("icon") icon: RequestBody,
        @Part("sourceText") sourceText: RequestBody?,
        @Part file: MultipartBody.Part,
    ): ChannelAnnouncementUploadResponse

    @Multipart
    @PUT
    suspend fun updateAnnouncement(
        @Url url: String,
        @Part("sourceText") sourceText: RequestBody?,
        @Part file: MultipartBody.Part,
    ): ChannelAnnouncementUploadResponse

    companion object {
        /**
         * A null idToken sends the requests without the id_token header.
         */
        fun getChannelAnnouncementClient(
            env: AppEnvironment,
            logOutUseCase: LogOutUseCase,
            idToken: String?,
            logger: Logger,
            announcementsUrl: String,
            converterFactory: Converter.Factory
        ): ChannelAnnouncementClient {
            // Same headers and 401 handling as the channel service client.
            val client = okHttpClientBuilder()
                .addInterceptor { chain ->
                    val authenticateRequest = chain.request().newBuilder()
                        .addHeader("X-Priviza-App-Shared-Secret", "<shared-secret>")
                        .addHeader("Accept", "application/json")
                        .addHeader("User-Agent", "satellite-android")
                        .addHeader("App-Version", env.appVersion)
                        .apply { idToken?.let { addHeader("id_token", it) } }
                        .build()

                    // The response is still returned after the logout, so the caller sees the 401
                    // as well.
                    chain.proceed(authenticateRequest).also {
                        logger.d("ChannelAnnouncementApi returned with response code: ${it.code}")
                        if (it.code == 401) {
                            logger.w("ChannelAnnouncementApi returned 401: App starting force Logout for safety reasons")
                            try {
                                // runBlocking holds the OkHttp thread until the logout finishes,
                                // since interceptors cannot suspend.
                                runBlocking {
                                    logOutUseCase.logoutOwnDevice()
                                }
                            } catch (e: Throwable) {
                                // The response is closed before rethrowing, so its connection is
                                // released when the logout throws.
                                it.close()
                                throw e
                            }
                        }
                    }
                }
                .build()

            // Trailing slashes are trimmed and exactly one is added, so a/b, a/b/ and a/b// all
            // become a/b/, and relative @Url values keep the last segment.
            return Retrofit.Builder()
                .client(client)
                .baseUrl(announcementsUrl.trimEnd('/') + "/")
                .addConverterFactory(converterFactory)
                .build()
                .create(ChannelAnnouncementClient::class.java)
        }
    }
}
