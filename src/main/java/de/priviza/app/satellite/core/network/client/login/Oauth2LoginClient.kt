/*
 * Logs in by getting an OAuth access token and then exchanging it through the fetcher. Only the
 * resulting Firebase token, or a failure, reaches the caller. Failed OAuth logins are sorted into
 * ConnectionError or LoginFailure.
 */
package de.priviza.app.satellite.core.network.client.login

import de.priviza.app.satellite.core.domain.login.contract.ConnectionError
import de.priviza.app.satellite.core.domain.login.contract.FirebaseTokenFetcher
import de.priviza.app.satellite.core.domain.login.contract.LoginFailure
import de.priviza.app.satellite.core.domain.login.contract.SatelliteAuthenticationServiceClient

import functional.Either

class Oauth2LoginClient(
        private val oauth: OAuthLogin,
        private val tokenFetcher: FirebaseTokenFetcher
) : SatelliteAuthenticationServiceClient {

    /**
     * Only two host-lookup texts count as connection problems. For example, "No address associated
     * with hostname" gives ConnectionError, and any other message gives LoginFailure.
     */
    private fun processError(cause: Throwable, message: String): Throwable {
        return when {
            // Cannot connect to internet or similar
            "No address associated with hostname" in message -> ConnectionError(message, cause)
            "UnknownHostException.java" in message -> ConnectionError(message, cause)

            else -> LoginFailure(message, cause)
        }
    }

    override suspend fun login(username: String, password: String): Either<Throwable, String> {
        val response = oauth.performOAuthLogin(username, password)

        return when (response) {
            is Either.Left -> response.value.message?.let{
                Either.Left(processError(response.value, it))} ?: Either.Left(LoginFailure("generic login failure", response.value))
            is Either.Right -> tokenFetcher.fetchFirebaseToken(response.value)
        }
    }
}
