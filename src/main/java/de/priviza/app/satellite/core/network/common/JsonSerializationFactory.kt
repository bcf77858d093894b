/*
 * Builds the Retrofit converter for JSON bodies from one lazily created Json instance. That
 * instance ignores unknown keys and accepts lenient syntax, and every factory shares it.
 */
package de.priviza.app.satellite.core.network.common

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

private val json by lazy {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}

fun createSerializationFactory(): Converter.Factory {
    return json.asConverterFactory("application/json; charset=UTF-8".toMediaType())
}
