package de.priviza.app.satellite.core.network.common

import de.priviza.app.satellite.core.common.logging.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun buildOkHttpClient(logger: Logger, interceptors: List<Interceptor>): OkHttpClient {
    logger.d("Building okhttp bearer authenticated base client.")
    // Interceptors run in the order added, so logging sees requests after the auth headers are
    // applied.
    return OkHttpClient.Builder().apply {
        interceptors.forEach {
            addInterceptor(it)
        }
        addInterceptor(httpInfoLoggingInterceptor(logger))
    }.build()
}

private fun httpInfoLoggingInterceptor(logger: Logger): HttpLoggingInterceptor {
    val httpLogger = HttpLoggingInterceptor.Logger { logger.i(it) }
    return HttpLoggingInterceptor(httpLogger).apply {
        // BASIC logs only request and response lines, not headers or bodies, so tokens stay out of
        // the log.
        level = HttpLoggingInterceptor.Level.BASIC
    }
}
