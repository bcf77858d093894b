/*
 * Declares a suspending username and password login that yields either a Throwable or a String.
 */
package de.priviza.app.satellite.core.domain.login.contract

import functional.Either

interface SatelliteAuthenticationServiceClient {
    suspend fun login(username: String, password: String): Either<Throwable, String>
}
