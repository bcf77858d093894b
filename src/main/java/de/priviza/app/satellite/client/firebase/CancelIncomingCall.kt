/*
 * Handles an incoming call that was cancelled, using services held by FirebaseFCMService.
 */
package de.priviza.app.satellite.client.firebase

import de.priviza.app.satellite.telephony.CallAction

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.cancelIncomingCall(service: FirebaseFCMService) {
    // The call state is updated first, then the system connection is dropped, and then the
    // notification is removed.
    service.callStateRepository.on(CallAction.IncomingCallCancelled)
    service.connectionRepository.cancelIncomingCall()
    service.callNotificationService.dismissIncomingCallNotification()
}
