/*
 * Exchanges a token for a new access token through RefreshPrivizaTokenApi, logging any failure and
 * handing back a nullable string instead of the raw error.
 */
package de.priviza.app.satellite.core.network.priviza.client.authentication

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.voicemail.contract.PrivizaTokenRefreshClient
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.onLeft

class RefreshPrivizaTokenService(private val refreshTokenHttpClient: RefreshPrivizaTokenApi, private val logger: Logger) : PrivizaTokenRefreshClient {
    override suspend fun refreshToken(idToken: String): String? {
        // The caller's string is sent as the refresh_token field, and only accessToken is kept
        // from a successful response.
        return refreshTokenHttpClient
                .refreshToken(refreshToken = idToken)
                .mapLeftToException()
                .onLeft {
                    logger.e(it, "Error refreshing priviza token")
                }
                .getRightOrNull()
                ?.accessToken
    }
}
