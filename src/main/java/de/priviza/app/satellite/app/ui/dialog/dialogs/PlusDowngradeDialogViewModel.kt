/*
 * Backs the Plus-downgrade dialog by turning a booking-button click into a one-shot UI command and
 * by forwarding dialog-shown and button-touched events to tracking. Which command is sent depends
 * on whether the user may subscribe to Plus. That entitlement is collected eagerly into a
 * StateFlow in viewModelScope, so the click handler reads the latest value without waiting.
 * Commands go through a Channel exposed as a Flow, so each one reaches a single collector.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import de.priviza.app.satellite.repository.SettingsNotificationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class PlusDowngradeDialogViewModel(
    userIsEntitledToSubscribeToSatellitePlusUseCase: UserIsEntitledToSubscribeToSatellitePlusUseCase,
    private val settingsNotificationRepository: SettingsNotificationRepository,
    private val tracking: TrackingService,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Created with no capacity argument, so send suspends until the UI receives the command, and
     * commands are not dropped while no collector is active.
     */
    private val _uiCommands = Channel<PlusDowngradeDialogUiCommand>()
    val uiCommands: Flow<PlusDowngradeDialogUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * For users on a business account, Plus cannot be purchased.
     */
    private val userIsEntitledToSubscribeToSatellitePlus: StateFlow<Boolean> =
        userIsEntitledToSubscribeToSatellitePlusUseCase.isEntitled
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun deletePlusExpiredNotification() {
        settingsNotificationRepository.deletePlusExpiredNotification()
    }

    fun onBookPlusClick(): Job =
        viewModelScope.launch {
            // Nulls are filtered out and the initial value is true, so until the use case reports
            // false the booking screen is chosen.
            val command =
                if (userIsEntitledToSubscribeToSatellitePlus.value) {
                    PlusDowngradeDialogUiCommand.GoToBookPlusBookingScreen
                } else {
                    PlusDowngradeDialogUiCommand.ShowPlusNotAvailableDueToBusinessAccountMessage
                }
            logger.d("PlusDowngradeScreenViewModel UI command: $command")
            _uiCommands.send(command)
        }

    fun trackShowPlusDowngradeDialog() {
        tracking.trackShowPlusExpiredDialog()
    }

    fun trackTouchCTAButtonOnPlusDowngradeDialog() {
        tracking.trackTouchCTAButtonOnPlusExpiredDialog()
    }
}
