/*
 * Drives a screen that turns call AI features on or off for one organisation. The on/off value
 * from the use case is combined with a local in-progress flag into one shared UI state. A toggle
 * request logs, tracks, calls enable or disable, and then sends a one-off command to navigate back
 * or show an error. The in-progress flag is cleared by a new activation value or when the call
 * ends.
 */
package de.priviza.app.satellite.app.settings.aiFeatures.featureToggle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.ai.usecase.ToggleCallAiFeatureUseCase
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationType
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

import kotlinx.coroutines.launch

import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class AiFeatureToggleViewModel(
    private val organisationId: OrganisationId,
    private val organisationType: OrganisationType,
    private val trackingService: TrackingService,
    private val logger: Logger,
    private val toggleCallAiFeatureUseCase: ToggleCallAiFeatureUseCase,
) : ViewModel() {

    // Every new activation state ends a pending toggle.
    private val isActive: Flow<Boolean> = toggleCallAiFeatureUseCase.isActive(organisationId)
        .distinctUntilChanged()
        .onEach { isProcessing.value = false }

    /**
     * Set only inside toggleCallAiFeatures and read by the combine below, so each change emits a
     * new UI state.
     */
    private val isProcessing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Until both inputs have emitted, collectors see the default state, whose organisationType is
     * ORGANISATION whatever type was passed in.
     */
    private val uiState: StateFlow<AiFeatureToggleUiState> =
        combine(isActive, isProcessing) { activated, processing ->
            AiFeatureToggleUiState(activated, processing, organisationType)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribedWithDefaultTimeout(),
            AiFeatureToggleUiState(),
        )

    /**
     * A rendezvous channel: send suspends until the screen collects, and receiveAsFlow gives each
     * command to only one collector.
     */
    private val _uiCommands = Channel<AiFeatureToggleUiCommand>()
    private val uiCommands: Flow<AiFeatureToggleUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * Runs once per ViewModel instance, so opening the screen is tracked on creation and not on
     * each new subscription.
     */
    init {
        trackingService.trackOpenAiSettingsDetails(organisationId.id)
    }

    fun getUiCommands(): Flow<AiFeatureToggleUiCommand> {
        return uiCommands
    }

    fun getUiState(): StateFlow<AiFeatureToggleUiState> {
        return uiState
    }

    /**
     * Tracking fires on the request itself, before the use case reports whether the change worked.
     */
    fun toggleCallAiFeatures(newToggleState: Boolean) {
        logger.i("${if(newToggleState) "Enable" else "Disable"} Call AI Features for $organisationId")
        if (newToggleState) {
            trackingService.trackActivationOfCallAi(organisationId.id)
        } else {
            trackingService.trackDeactivationOfCallAi(organisationId.id)
        }
        viewModelScope.launch {
            isProcessing.value = true
            when (val success = if (!newToggleState) {
                toggleCallAiFeatureUseCase.disableAiFeatures(organisationId)
            } else {
                toggleCallAiFeatureUseCase.enableAiFeatures(organisationId)
            }) {
                // A true result leaves the screen, and a false result keeps it open with an error
                // toast.
                true -> _uiCommands.send(AiFeatureToggleUiCommand.NavigateBack)
                false -> _uiCommands.send(AiFeatureToggleUiCommand.ShowErrorToast)
            }
            // Reached only after the command has been received, because send suspends until a
            // collector takes it.
            isProcessing.value = false
        }
    }
}
