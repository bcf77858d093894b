/*
 * Logs the user out of either this device or all devices. Each public entry point logs and tracks
 * the event, then hands off to one private routine on the injected dispatcher. That routine clears
 * the voicemail cache, stores whether the app should restart, and unregisters the push token. It
 * then awaits the server-wide logout only when all devices are targeted, and finally signs out of
 * the login service.
 */
package de.priviza.app.satellite.core.domain.login.usecase

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.contract.LoginService
import de.priviza.app.satellite.core.domain.login.contract.LogoutAll
import de.priviza.app.satellite.core.domain.login.contract.LogoutAppRestartDataSource
import de.priviza.app.satellite.core.domain.push.usecase.UnregisterPushTokenUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.voicemail.contract.MutableVoicemailCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class LogOutUseCase(
    private val logger: Logger,
    private val logoutAll: LogoutAll,
    private val firebaseLogin: LoginService,
    private val defaultDispatcher: CoroutineDispatcher,
    private val trackingService: TrackingService,
    private val unregisterPushTokenUseCase: UnregisterPushTokenUseCase,
    private val logoutAppRestartDataSource: LogoutAppRestartDataSource,
    private val voicemailCache: MutableVoicemailCache,
) {

    /**
     * logOutAllDevices logs the user out of all devices.
     * Only use this if the user requested to log out all devices explicitely!
     *
     */
    suspend fun logOutAllDevices(restartAppAfterLogout: Boolean = true) {
        logger.i("Logging out all devices")
        trackingService.trackLogoutFromAllDevices()
        logout(allDevices = true, restartAppAfterLogout = restartAppAfterLogout)
    }

    /**
     * Like logOutAllDevices, but it ends only this device's session and records a plain logout
     * event.
     */
    suspend fun logoutOwnDevice(restartAppAfterLogout: Boolean = true) {
        logger.i("Logging out")
        trackingService.trackLogout()
        logout(allDevices = false, restartAppAfterLogout = restartAppAfterLogout)
    }

    private suspend fun logout(allDevices: Boolean, restartAppAfterLogout: Boolean) {
        // Every step below runs on defaultDispatcher, and the caller resumes on its own context
        // once all steps finish.
        withContext(defaultDispatcher) {
            voicemailCache.clearCache()
            logoutAppRestartDataSource.setLogoutAppRestart(restartAppAfterLogout)
            unregisterPushTokenUseCase.unregister()
            if (allDevices) {
                // await() suspends until the returned Task completes; if the Task fails it throws,
                // so firebaseLogin.logout() below is not reached.
                logoutAll.logoutAll().await()
            }
            firebaseLogin.logout()
        }
    }
}
