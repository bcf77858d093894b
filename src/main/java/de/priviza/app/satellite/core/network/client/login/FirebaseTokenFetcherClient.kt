package de.priviza.app.satellite.core.network.client.login

import de.priviza.app.satellite.core.domain.login.contract.FirebaseTokenFetcher
import de.priviza.app.satellite.core.network.common.mapLeftToException

import functional.Either

class FirebaseTokenFetcherClient(
        private val client: FirebaseTokenRestEndpoint
) : FirebaseTokenFetcher {

    override suspend fun fetchFirebaseToken(accessToken: String): Either<Exception, String> {
        // The header takes the token with its scheme, so "abc" is sent as "Bearer abc".
        val tokenResponse = client.getLoginToken("Bearer $accessToken")
                .mapLeftToException()

        // Only the token string of a Right result is returned. A Left result already has the
        // Exception type and is returned as is.
        return when (tokenResponse) {
            is Either.Right -> Either.Right(tokenResponse.value.token)
            is Either.Left -> tokenResponse
        }
    }
}
