/*
 * Runs after the transfer success screen has been shown. It waits half a second, then marks the
 * transfer finished. It either shows the pending call rating or asks the UI to close the activity.
 */
package de.priviza.app.satellite.call

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onTransferFinished(
  finished: CallActivityUiEvent.TransferFinished,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  logger.i("Transfer success finished")
  // The PENDING check reads the snapshot after the wait, so a rating status change made during the
  // delay is used.
  delay(500.milliseconds)
  return if (stateHolder.snapshot.callRatingStatus == CallRatingStatus.PENDING) {
    logger.i("call rating is pending. showing call rating.")
    stateHolder.mutate {
      copy(
        callRatingStatus = CallRatingStatus.VISIBLE,
        transferStatus = TransferStatus.FINISHED,
      )
    }
  } else {
    logger.i("transfer finished and no call rating pending. finishing activity.")
    _uiCommands.send(CallActivityUiCommand.FinishActivity)
    stateHolder.mutate {
      copy(
        transferStatus = TransferStatus.FINISHED,
      )
    }
  }
}
