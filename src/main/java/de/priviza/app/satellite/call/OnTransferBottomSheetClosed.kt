/*
 * Closing the transfer sheet ends the transfer only while its success screen is showing; then the
 * pending call rating is shown, or else the UI is asked to close the activity.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onTransferBottomSheetClosed(
  closed: CallActivityUiEvent.TransferBottomSheetClosed,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  // nothing to do unless the transfer success screen is showing
  if (stateHolder.snapshot.transferStatus != TransferStatus.SUCCESS_SCREEN_VISIBLE) {
    return stateHolder.noChange()
  }

  // Same choice as onTransferFinished but with no delay; any rating status other than PENDING,
  // such as VISIBLE or FINISHED, leads to closing the activity.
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
