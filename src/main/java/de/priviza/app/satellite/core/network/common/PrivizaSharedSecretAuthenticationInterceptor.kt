/*
 * Adds fixed headers to every request: a shared-secret header, an Accept header asking for JSON
 * and a constant User-Agent. OkHttp's addHeader appends these values rather than replacing
 * existing ones.
 */
package de.priviza.app.satellite.core.network.common

import okhttp3.Interceptor
import okhttp3.Response

class PrivizaSharedSecretAuthenticationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().addHeader(
            "X-Priviza-App-Shared-Secret",
            "YOUR_SHARED_SECRET",
        ).addHeader("Accept", "application/json")
            .addHeader("User-Agent", "satellite-android")
            .build(),
    )
}
