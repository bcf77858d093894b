/*
 * Builds a Retrofit client for the channel service, whose single call posts a leave request to a
 * URL the caller gives. Every request goes through an OkHttp interceptor. The interceptor adds
 * fixed headers along with the app version and ID token captured at build time, and logs the
 * status code. On a 401 it blocks the calling thread until the own device is logged out. If that
 * logout throws, the response is closed and a synthetic failed response replaces it.
 */
package de.priviza.app.satellite.client.satellite

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.client.satellite.request.LeaveChannelRequest
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.util.okHttpClientBuilder
import kotlinx.coroutines.runBlocking
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface ChannelServiceClient {
    @POST
    suspend fun leaveChannel(
        @Url channelServiceDeviceUrl: String,
        @Body params: LeaveChannelRequest
    ): Response<Void>

    companion object {
        fun getChannelClient(
            env: AppEnvironment,
            logOutUseCase: LogOutUseCase,
            idToken: String,
            logger: Logger,
            converterFactory: Converter.Factory
        ): ChannelServiceClient {
            // The headers are fixed when the client is built, so a new idToken needs a new client.
            val client = okHttpClientBuilder()
                .addInterceptor { chain ->

                    val authenticateRequest = chain.request().newBuilder()
                        .addHeader("X-Priviza-App-Shared-Secret", "<shared-secret>")
                        .addHeader("Accept", "application/json")
                        .addHeader("User-Agent", "satellite-android")
                        .addHeader("App-Version", env.appVersion)
                        .addHeader("id_token", idToken)
                        .build()

                    // Only failures inside the block are caught; an exception thrown by proceed
                    // itself reaches the caller.
                    chain.proceed(authenticateRequest)
                        .runCatching {
                            this.also {
                                logger.d("ChannelServiceApi returned with response code: ${it.code}")
                                // After a successful logout, the 401 response is still returned
                                // unchanged.
                                if (it.code == 401) {
                                    logger.w("ChannelServiceApi returned 401: App starting force Logout for safety reasons")
                                    try {
                                        runBlocking {
                                            logOutUseCase.logoutOwnDevice()
                                        }
                                    } catch (e: Throwable) {
                                        // Closing the response releases its connection before the
                                        // error passes on to getOrElse.
                                        it.close()
                                        throw e
                                    }
                                }
                            }
                        }
                        .getOrElse {
                            logger.e(
                                throwable = it,
                                message = "ChannelServiceApi Failed to proceed request. Reason: ${it.message}"
                            )
                            okhttp3.Response.Builder().failed(authenticateRequest).build()
                        }
                }
                .build()

            // Retrofit requires a base URL; an absolute @Url argument replaces it.
            return Retrofit.Builder()
                .client(client)
                .baseUrl("https://localhost")
                .addConverterFactory(converterFactory)
                .build()
                .create(ChannelServiceClient::class.java)
        }
    }
}
