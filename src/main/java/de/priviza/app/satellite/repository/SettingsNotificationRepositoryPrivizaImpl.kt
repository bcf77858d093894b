package de.priviza.app.satellite.repository

import com.google.android.gms.tasks.Task
import de.priviza.app.satellite.util.FailedTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Dummy implementation for users without settings notifications; it is not supposed to be called.
 */
class SettingsNotificationRepositoryPrivizaImpl : SettingsNotificationRepository {
    /**
     * Emits a single null, meaning no notification data, then completes.
     */
    override val plusExpired: Flow<Boolean?> = flowOf(null)

    override fun deletePlusExpiredNotification(): Task<Void> {
        // A failed Task rather than an exception, so a call still reaches the caller's failure
        // handling.
        return FailedTask("This is not implemented for Examplecorp users and should never be called.")
    }
}
