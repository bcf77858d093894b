/*
 * Records each received FCM push message in the diagnostic journal of FirebaseFCMService.
 */
package de.priviza.app.satellite.client.firebase

import com.google.firebase.messaging.RemoteMessage

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.writePushMessageReceived(service: FirebaseFCMService, message: RemoteMessage) {
    // Only the message's data map is journaled, so other RemoteMessage fields are not recorded.
    service.journal.write(Entry.PushMessageReceived(message.data))
}
