/*
 * Adds an authentication header to each outgoing request. The token is read again for every
 * request from the supplied function, so a changed token takes effect without rebuilding the
 * client. When there is no token, the request is answered locally instead of being sent.
 */
package de.priviza.app.satellite.core.network.common

import de.priviza.app.satellite.core.common.logging.Logger
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthenticationInterceptor(
    private val logger: Logger,
    private val accessTokenProvider: () -> String?,
    private val headerName: String,
    private val bearerTokenTransformer: (String) -> String = { it },
) : Interceptor {

    companion object {
        /**
         * Prefixes the token for bearer-style headers, so "abc" is sent as "Bearer abc"; the
         * default transformer passes the token through unchanged.
         */
        val BEARER_TOKEN_TRANSFORMER: (String) -> String = { token -> "Bearer $token" }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticationToken = runBlocking { accessTokenProvider() }
        return if (authenticationToken == null) {
            logger.e("Sending http request stopped in AuthenticationInterceptor, as no authentication token was present.")
            // Builds a synthetic 400 response around the original request, so callers see an error
            // status while no network call happens. Its body has no media type.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(HttpURLConnection.HTTP_BAD_REQUEST)
                .message("No token present")
                .body(
                    "Request not sent, as no auth token was present.".toResponseBody(
                        null,
                    ),
                )
                .build()
        } else {
            chain.proceed(
                chain.request().newBuilder().addHeader(
                    headerName,
                    bearerTokenTransformer(authenticationToken),
                )
                    .build(),
            )
        }
    }
}
