package de.priviza.app.satellite.repository

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.Flow

/**
 * Provides settings notification data.
 */
interface SettingsNotificationRepository {

    /**
     * Provides a flow of settings notification data. A null value
     * indicates that no settings notification data is available.
     */
    val plusExpired: Flow<Boolean?>

    /**
     * Deletes a the plusExpired notification data
     */
    fun deletePlusExpiredNotification(): Task<Void>
}
