package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the dialog shown when the free minutes are exhausted.
 *
 * @param logger - the logger
 * @param userIsEntitledToSubscribeToSatellitePlusUseCase - the UseCase class to check if plus can be subscribed
 */
class FreeMinutesExhaustedViewModel(
    private val logger: Logger,
    userIsEntitledToSubscribeToSatellitePlusUseCase: UserIsEntitledToSubscribeToSatellitePlusUseCase
) : ViewModel() {

    /**
     * Rendezvous channel: send suspends until the dialog collects, and each command reaches one
     * collector once instead of being replayed like state.
     */
    private val _uiCommands = Channel<FreeMinutesExhaustedUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Set to true if the account of the user can book Plus
     *
     * The user might have a business account where it is not allowed to book Plus packages.
     *
     */
    private val userIsEntitledToSubscribeToSatellitePlus: StateFlow<Boolean> =
        userIsEntitledToSubscribeToSatellitePlusUseCase.isEntitled
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = true)

    init {
        logger.d("FreeMinutesExhaustedViewModel initialized.")
    }

    /**
     * Called when the user clicks on the button to book Plus.
     *
     */
    fun onBookPlusClick() = viewModelScope.launch {
        // Read at click time. Eager sharing collects from creation, but before the first emission
        // the value is true, so an early click opens the book screen.
        val command = if (userIsEntitledToSubscribeToSatellitePlus.value) {
            FreeMinutesExhaustedUiCommand.GoToBookPlusScreen
        } else {
            FreeMinutesExhaustedUiCommand.ShowPlusNotAvailableDueToBusinessAccountMessage
        }
        logger.d("FreeMinutesExhaustedViewModel sending ui command: ${if (command == FreeMinutesExhaustedUiCommand.GoToBookPlusScreen) "GoToBookPlusActivity" else "ShowPlusNotAvailableDueToBusinessAccountMessage"}")
        _uiCommands.send(command)
    }
}
