/*
 * Wraps CallTransferBottomSheetState for the transfer bottom sheet. Its state is exposed as a
 * StateFlow, view events are forwarded into it, and its one-shot commands pass through. The
 * transfer-success sound is delegated to CallAudioPlayer.
 */
package de.priviza.app.satellite.call.transfer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.CallAudioPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlin.time.Duration.Companion.seconds

class CallTransferBottomSheetViewModel(
  private val stateMachine: CallTransferBottomSheetState,
  private val audioPlayer: CallAudioPlayer,
  logger: Logger,
) : ViewModel() {

  /**
   * Upstream work runs on Dispatchers.Default. Sharing stays active for 5 seconds after the last
   * subscriber leaves, so a brief resubscription does not restart the state machine's flow.
   */
  val uiState: StateFlow<UiState> = stateMachine.state
      .flowOn(Dispatchers.Default)
      .stateIn(
          scope = viewModelScope,
          started = SharingStarted.WhileSubscribed(5.seconds),
          initialValue = UiState.ChooseTransferDestination(),
      )

  init {
    // This must follow the uiState declaration to read an initialized property. Because nothing
    // collects yet, it logs the ChooseTransferDestination initial value.
    logger.i("Showing CallTransferBottomSheet. State is: ${uiState.value}")
  }

  val uiActions: Flow<UiCommand> = stateMachine.uiCommands

  /**
   * Each event runs in its own coroutine, which is cancelled with viewModelScope. The returned Job
   * lets callers wait for or cancel that dispatch.
   */
  fun dispatchViewEvent(event: ViewEvent): Job = viewModelScope.launch { stateMachine.dispatch(event) }

  fun playTransferSucceededSound() = audioPlayer.playTransferSucceededSound()
}
