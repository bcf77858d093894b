package de.priviza.app.satellite.core.domain.voicemail.contract

interface PrivizaTokenRefreshClient {
    /**
     * Returns null when the refresh fails.
     */
    suspend fun refreshToken(idToken: String): String?
}
