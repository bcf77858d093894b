/*
 * Exposes the app-rating dialog's UI state as a StateFlow built from AppRatingState.state, and
 * sends UI events back to AppRatingState.dispatch. Both the state collection and the event
 * dispatches run in viewModelScope, so they stop when the ViewModel is cleared.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.main.AppRatingState
import de.priviza.app.satellite.main.AppRatingUiEvent
import de.priviza.app.satellite.main.AppRatingUiState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.SharingStarted

internal class AppRatingDialogViewModel(
    private val logger: Logger,
    private val appRatingState: AppRatingState,
    ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * flowOn moves only the upstream state collection to ioDispatcher, so the logging step after
     * it runs in the collector's context. Lazily starts sharing at the first subscriber and keeps
     * it running from then on. Until the first value arrives, readers see a default
     * AppRatingUiState().
     */
    val appRatingUiState: StateFlow<AppRatingUiState> =
        appRatingState.state
            .flowOn(ioDispatcher)
            .also { state -> logger.i("App Rating UI State: $state") }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = AppRatingUiState(),
            )

    /**
     * Each event is dispatched in its own coroutine, and the launched Job is returned to the
     * caller.
     */
    fun onAppRatingUiEvent(event: AppRatingUiEvent) =
        viewModelScope.launch {
            appRatingState.dispatch(event)
        }
}
