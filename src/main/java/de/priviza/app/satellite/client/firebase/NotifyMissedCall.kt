/*
 * Raises a missed-call notification through the Notifier held by FirebaseFCMService.
 */
package de.priviza.app.satellite.client.firebase

import de.priviza.app.satellite.core.domain.call.model.number.CallerId

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyMissedCall(
    service: FirebaseFCMService,
    callerId: CallerId,
    ringtoneMuted: Boolean,
) {
    // The ringtoneMuted flag is passed through unchanged, so the Notifier decides how a muted ring
    // affects the notification.
    service.notifier.createMissedCallNotification(callerId, ringtoneMuted)
}
