package de.priviza.app.satellite.core.network.client.login

import de.priviza.app.satellite.core.domain.login.contract.FirebaseTokenFetcher
import de.priviza.app.satellite.core.network.client.login.response.FirebaseToken
import de.priviza.app.satellite.core.network.common.mapLeftToException

import functional.a_2

class FirebaseTokenFetcherClient(
        private val client: FirebaseTokenRestEndpoint
) : FirebaseTokenFetcher {

    override suspend fun fetchFirebaseToken(accessToken: String): a_2<Exception, String> {
        // The header takes the token with its scheme, so "abc" is sent as "Bearer abc".
        val tokenResponse = client.getLoginToken("Bearer $accessToken")
                .mapLeftToException()

        // Only the token string of a c_2 result is returned. A b_2 result already has the
        // Exception type and is returned as is.
        return when (tokenResponse) {
            is a_2.c_2 -> a_2.c_2((tokenResponse.c() as FirebaseToken).token)
            is a_2.b_2 -> tokenResponse
        }
    }
}
