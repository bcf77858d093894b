/*
 * Pairs an id token with its access token for one login.
 */
package de.priviza.app.satellite.core.implementation.priviza.auth

internal data class FatToken(
    val idToken: String,
    val accessToken: String,
)
