/*
 * Supplies an authentication token through a suspending call that may yield null.
 */
package de.priviza.app.satellite.core.domain.authentication.contract

interface AuthenticationTokenDataSource {
    suspend fun getToken(): String?
}
