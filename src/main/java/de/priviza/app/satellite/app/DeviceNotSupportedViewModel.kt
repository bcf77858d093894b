/*
 * Runs the entry logic of the unsupported-device screen: it reports a tracking event, logs whether
 * a logout is coming and, when forced, logs this device out after a five-second delay.
 */
package de.priviza.app.satellite.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class DeviceNotSupportedViewModel(
    private val logOutUseCase: LogOutUseCase,
    private val trackingService: TrackingService,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Each call launches a new coroutine, so a second call tracks again and schedules a second
     * logout. Clearing the ViewModel within the delay cancels the pending logout.
     */
    fun onEnterScreen(forceLogout: Boolean) =
        viewModelScope.launch {
            trackingService.trackNativePJSIPLibsNotLoadable()

            val secondsUntilLogout = 5.seconds
            logger.d("Device Not Supported Screen shown.${if (forceLogout) "Logging out in 5 seconds.} " else "Force-Logout is disabled."}")
            // Tracking and logging have already happened, so disabling the forced logout skips
            // only the delay and the logout.
            if (!forceLogout) return@launch
            delay(secondsUntilLogout)
            logOutUseCase.logoutOwnDevice()
        }
}
