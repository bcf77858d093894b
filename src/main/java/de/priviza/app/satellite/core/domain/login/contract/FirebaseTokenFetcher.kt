/*
 * Declares a suspending exchange of an access token for either a Throwable or a token string.
 */
package de.priviza.app.satellite.core.domain.login.contract

import functional.Either

interface FirebaseTokenFetcher {
    suspend fun fetchFirebaseToken(accessToken: String): Either<Throwable, String>
}
