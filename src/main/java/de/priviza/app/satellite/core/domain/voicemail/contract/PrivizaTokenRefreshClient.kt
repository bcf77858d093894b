package de.priviza.app.satellite.core.domain.voicemail.contract

interface PrivizaTokenRefreshClient {
    /**
     * The return type is non-null, so a failed refresh can only surface as a thrown exception.
     */
    suspend fun refreshToken(idToken: String): String
}
