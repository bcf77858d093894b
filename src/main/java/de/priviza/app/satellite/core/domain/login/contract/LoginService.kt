/*
 * Declares suspending priviza and token-based satellite logins that each produce a LoginResult,
 * plus a non-suspending logout.
 */
package de.priviza.app.satellite.core.domain.login.contract

import de.priviza.app.satellite.core.domain.login.usecase.LoginResult

interface LoginService {
    suspend fun loginWithPriviza(): LoginResult
    suspend fun loginWithSatellite(token: String): LoginResult
    fun logout()
}
