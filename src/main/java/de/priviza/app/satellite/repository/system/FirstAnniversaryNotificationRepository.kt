package de.priviza.app.satellite.repository.system

import kotlinx.coroutines.flow.Flow

/**
 * Implementations choose the source. One always emits only null.
 */
interface FirstAnniversaryNotificationRepository {
    /**
     * Emits the first anniversary notification, null if there is none.
     */
    fun subscribeForFirstAnniversaryNotification(): Flow<NotificationEntry?>

    /**
     * Marks the notification as dismissed
     */
    fun dismiss()
}
