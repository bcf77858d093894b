/*
 * Adds one header carrying a fixed token to every request under the given header name. The
 * transformer runs on each request, so with BEARER_TOKEN_TRANSFORMER a token "abc" is sent as
 * "Bearer abc".
 */
package de.priviza.app.satellite.core.network.common

import okhttp3.Interceptor
import okhttp3.Response

class StaticBearerAuthenticationInterceptor(
    private val authHeaderName: String,
    private val token: String,
    private val authenticationTransformer: (String) -> String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val transformedToken = authenticationTransformer(token)
        return chain.proceed(
            chain.request().newBuilder().addHeader(authHeaderName, transformedToken)
                .build(),
        )
    }
}
