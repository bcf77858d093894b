/*
 * Stub whose subscription emits one null and then completes, and whose dismiss does nothing, so
 * subscribers always see no notification.
 */
package de.priviza.app.satellite.repository.system

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FirstAnniversaryNotificationRepositoryPrivizaImpl : FirstAnniversaryNotificationRepository {
    override fun subscribeForFirstAnniversaryNotification(): Flow<NotificationEntry?> =
        flowOf(null)

    override fun dismiss() {
        // no-op
    }
}
