/*
 * Connects incoming call pushes, the call state flow of CallStateRepository and the incoming call
 * notification. If legacy call handling is enabled when the object is built, a coroutine collects
 * call states. IncomingRinging shows the notification, NoCall cancels the incoming call, and every
 * other state is ignored. addIncomingCall turns a push into an IncomingCallPushReceived action
 * only when RECORD_AUDIO is granted, and otherwise shows a permission notification. All methods
 * launch on the injected scope and return before their work runs.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.App
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.CallId
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.repository.RingTone
import de.priviza.app.satellite.repository.telephony.TelephonyFeatureRepository
import de.priviza.app.satellite.telephony.notification.CallNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Forwards incoming call pushes to the [CallStateRepository] and shows the incoming call
 * notification for collected call states.
 */
class LegacyCallingService(
  private val coroutineScope: CoroutineScope,
  private val callStateRepository: CallStateRepository,
  private val callNotificationService: CallNotificationService,
  telephonyFeatureRepository: TelephonyFeatureRepository,
  private val permissionDataSource: PermissionDataSource,
  private val logger: Logger,
) {

  private var callStateCollectionJob: Job? = null

  init {
    // Checked once at construction. If it is off, no collector is started and nothing reacts to
    // call states, though the public methods still send actions.
    if (telephonyFeatureRepository.useLegacyCallHandling()) {
      logger.d("Start collection of call state")
      callStateCollectionJob = coroutineScope.launch {
        callStateRepository.callState.collect { callState ->
          logger.i("Collected call state $callState")
          when (callState) {
            is CallState.CallEnded -> {
            }
            is CallState.Error,
            is CallState.RegisteringAccount,
            is CallState.InCall,
            is CallState.InHangup,
            is CallState.OutgoingRinging,
            -> {
            }
            CallState.NoCall -> {
              logger.i("State is NoCall - cancel incoming call.")
              // Sends IncomingCallCancelled back to the repository and dismisses the notification,
              // in a new coroutine rather than inside the collector.
              cancelIncomingCall()
            }
            is CallState.IncomingRinging -> {
              // Heads-up is requested only while the app is not in the foreground, read each time
              // an IncomingRinging state is collected.
              callNotificationService.showIncomingCallNotification(
                callState.callerId,
                enableHeadsUp = !App.isInForeground,
                ringtone = callState.ringtone,
                ringtoneMuted = callState.ringtoneMuted,
                recipientType = callState.recipientType,
                recipientName = callState.recipientName,
                callerDisplayName = callState.callerDisplayName,
              )
            }
          }
        }
      }
    }
  }

  fun addIncomingCall(
    callerId: CallerId,
    callId: CallId?,
    ringtone: RingTone,
    ringtoneMuted: Boolean,
    recipientType: RecipientType,
    recipientName: String,
    callerDisplayName: String?,
  ) {
    coroutineScope.launch {
      // Check RECORD_AUDIO permission.
      // If permission is missing, do not add the call and show a notification instead.
      if (permissionDataSource.getPermission(Permission.RECORD_AUDIO).value != true) {
        logger.e("Microphone permission is missing - cannot add incoming call")
        callNotificationService.showPermissionMissingNotification()
        // Leaves only this coroutine, so the push is never passed to the repository.
        return@launch
      }

      callStateRepository.on(
        CallAction.IncomingCallPushReceived(
          callerId,
          callId,
          ringtone,
          ringtoneMuted,
          recipientType,
          recipientName,
          callerDisplayName,
        ),
      )
    }
  }

  fun cancelIncomingCall() {
    coroutineScope.launch {
      callStateRepository.on(CallAction.IncomingCallCancelled)
      // Runs after the cancel action has been handed to the repository, so the notification is
      // removed only once the state change was sent.
      callNotificationService.dismissIncomingCallNotification()
    }
  }
}
