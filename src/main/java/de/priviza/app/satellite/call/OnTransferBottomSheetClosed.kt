package de.priviza.app.satellite.call

import statemachine.StateHolder
import statemachine.StateTransition

suspend fun CallActivityState.onTransferBottomSheetClosed(
  closed: CallActivityUiEvent.TransferBottomSheetClosed,
  stateHolder: StateHolder<CallActivityUiState>,
): StateTransition<CallActivityUiState> {
  // nothing to do unless the transfer success screen is showing
  if (stateHolder.value.transferStatus != TransferStatus.SUCCESS_SCREEN_VISIBLE) {
    // Closing after the transfer is FINISHED sends no second FinishActivity.
    return stateHolder.unchanged()
  }

  // Same outcome as onTransferFinished, but without its 500 ms delay.
  return if (stateHolder.value.callRatingStatus == CallRatingStatus.PENDING) {
    logger.i("call rating is pending. showing call rating.")
    stateHolder.update { state ->
      state.copy(
        callRatingStatus = CallRatingStatus.VISIBLE,
        transferStatus = TransferStatus.FINISHED,
      )
    }
  } else {
    logger.i("transfer finished and no call rating pending. finishing activity.")
    _uiCommands.send(CallActivityUiCommand.FinishActivity)
    stateHolder.update { state ->
      state.copy(
        transferStatus = TransferStatus.FINISHED,
      )
    }
  }
}
