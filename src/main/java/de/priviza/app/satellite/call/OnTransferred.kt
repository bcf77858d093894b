/*
 * Records a successful transfer by switching to the success screen status; the destination is only
 * logged here, while onTransferredCommand passes it to the UI.
 */
package de.priviza.app.satellite.call

import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

suspend fun CallActivityState.onTransferred(
  transferred: CallActivityUiEvent.Transferred,
  stateHolder: State<CallActivityUiState>,
): ChangedState<CallActivityUiState> {
  logger.i("Transfer success visible, transfer destination: ${transferred.destination}")
  return stateHolder.mutate {
    copy(transferStatus = TransferStatus.SUCCESS_SCREEN_VISIBLE)
  }
}
