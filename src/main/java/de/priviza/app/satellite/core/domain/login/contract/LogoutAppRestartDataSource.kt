/*
 * Declares a suspending setter for a Boolean restart flag and a suspending call to read it.
 */
package de.priviza.app.satellite.core.domain.login.contract

interface LogoutAppRestartDataSource {
    suspend fun setLogoutAppRestart(restart: Boolean)
    suspend fun getAndResetLogoutAppRestart(): Boolean
}
