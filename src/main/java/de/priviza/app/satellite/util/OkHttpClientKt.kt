/*
 * Builds OkHttp clients or builders with the library's default settings. The builder lets callers
 * adjust settings first.
 */
package de.priviza.app.satellite.util

import okhttp3.OkHttpClient

fun okHttpClient(): OkHttpClient {
    return OkHttpClient.Builder().build()
}

fun okHttpClientBuilder(): OkHttpClient.Builder {
    return OkHttpClient.Builder()
}
