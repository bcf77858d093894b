/*
 * Connects AddChannelActivityState to the activity: state becomes a StateFlow, commands pass
 * through unchanged, and events run in viewModelScope.
 */
package de.priviza.app.satellite.settings.submenus.business.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class AddChannelActivityViewModel(
    private val addChannelActivityState: AddChannelActivityState,
) : ViewModel() {
    /**
     * WhileSubscribed(5.seconds) keeps the upstream running for five seconds after the last
     * collector stops, so a quick activity recreation does not restart it.
     */
    val uiState =
        addChannelActivityState.state
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = AddChannelActivityUiState.Idling,
            )

    val uiCommands: Flow<AddChannelActivityUiCommands> = addChannelActivityState.uiCommands

    /**
     * Returns the launched Job; the handling is cancelled when the view model is cleared.
     */
    fun dispatch(event: AddChannelUiEvent) =
        viewModelScope.launch {
            addChannelActivityState.dispatch(event)
        }
}
