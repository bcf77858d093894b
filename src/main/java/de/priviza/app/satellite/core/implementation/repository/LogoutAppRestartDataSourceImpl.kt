/*
 * Holds a one-shot, in-memory flag telling whether the app should restart on logout. Reading it
 * through getAndResetLogoutAppRestart clears it, so after set(true) the first get returns true and
 * the next returns false.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.contract.LogoutAppRestartDataSource

class LogoutAppRestartDataSourceImpl(private val logger: Logger) : LogoutAppRestartDataSource {
    private var restartOnLogout = false

    override suspend fun getAndResetLogoutAppRestart(): Boolean {
        logger.d("Get logout app restart: $restartOnLogout.")
        // also returns the value read before the reset, and the reset runs only after that value
        // is captured.
        return restartOnLogout.also {
            restartOnLogout = false
        }
    }

    override suspend fun setLogoutAppRestart(restart: Boolean) {
        logger.d("Set logout app restart to $restart.")
        restartOnLogout = restart
    }
}
