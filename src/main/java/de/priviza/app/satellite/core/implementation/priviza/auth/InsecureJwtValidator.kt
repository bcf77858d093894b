package de.priviza.app.satellite.core.implementation.priviza.auth

import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlin.io.encoding.Base64

/**
 * Fewer than two dot-separated parts means there is no payload to read, so this returns false.
 */
fun isJwtTokenAndNotExpired(token: String): Boolean {
    val components = token.split(".")
    if (components.size < 2) return false
    // The payload is the second part of the token; its signature is not verified here.
    val payload = Base64
        .UrlSafe
        .withPadding(Base64.PaddingOption.PRESENT_OPTIONAL)
        .decode(components[1])
        .decodeToString()

    // Invalid Base64 or JSON, or a missing exp claim, throws.
    val partialToken = json.decodeFromString<PartialJwtToken>(payload)

    return partialToken.expiryDate > Clock.System.now()
}

private val json by lazy {
    Json {}
}
