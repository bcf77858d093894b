package de.priviza.app.satellite.core.network.common

import de.priviza.app.satellite.core.common.logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun buildOkHttpClient(logger: Logger, interceptors: List<Interceptor>): OkHttpClient {
    logger.d("Building okhttp bearer authenticated base client.")
    // Interceptors run in the order added, so logging sees requests after the auth headers are
    // applied.
    return OkHttpClient.Builder().apply {
        backendAddress()?.let { addInterceptor(it) }
        interceptors.forEach {
            addInterceptor(it)
        }
        addInterceptor(httpInfoLoggingInterceptor(logger))
    }.build()
}

/**
 * Off the phone a run sets the system property satellite.backend.url: every request then goes to
 * that scheme, host and port, keeping its path. On a phone the property is unset and nothing
 * changes.
 */
private fun backendAddress(): Interceptor? =
    System.getProperty("satellite.backend.url")?.toHttpUrlOrNull()?.let { backend ->
        Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }

private fun httpInfoLoggingInterceptor(logger: Logger): HttpLoggingInterceptor {
    val httpLogger = HttpLoggingInterceptor.Logger { logger.i(it) }
    return HttpLoggingInterceptor(httpLogger).apply {
        // BASIC logs only request and response lines, not headers or bodies, so tokens stay out of
        // the log.
        level = HttpLoggingInterceptor.Level.BASIC
    }
}
