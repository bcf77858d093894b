/*
 * Builds the integration list screen state by merging configured integrations with the remotely
 * connected ones, and turns item clicks into one-off commands. The merged flow is shared eagerly
 * in viewModelScope, so uiState starts as Loading and becomes Success on the first combined value.
 * A click is tracked first, then the integrations toggle picks between the detail screen and the
 * landing page. The command goes through a channel so each one is handled once.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.domain.integrations.contract.RemoteConnectedIntegrationDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.toIntegrationConfigurationWithStatus
import de.priviza.app.satellite.core.domain.integrations.usecase.GetIntegrationConfigurationsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IntegrationListViewModel(
    getIntegrationConfigurationsUseCase: GetIntegrationConfigurationsUseCase,
    remoteConnectedIntegrationDataSource: RemoteConnectedIntegrationDataSource,
    private val trackingService: TrackingService,
    private val featureToggleDataSource: FeatureToggleDataSource,
) : ViewModel() {
    /**
     * combine waits until both sources have emitted, then re-emits on any change from either,
     * always pairing the latest values.
     */
    private val integrationConfigurationsWithStatus: Flow<IntegrationListUiState.Success> =
        getIntegrationConfigurationsUseCase.integrations
            .combine(remoteConnectedIntegrationDataSource.getIntegrations()) { configurations, remote ->
                configurations.toIntegrationConfigurationWithStatus(remote)
            }
            .map { IntegrationListUiState.Success(it) }

    val uiState: StateFlow<IntegrationListUiState> = integrationConfigurationsWithStatus.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = IntegrationListUiState.Loading,
    )

    /**
     * Default capacity is rendezvous, so send suspends until the screen collects; receiveAsFlow
     * gives each command to one collector only.
     */
    private val _uiCommands: Channel<IntegrationListUiCommand> = Channel()
    val uiCommands: Flow<IntegrationListUiCommand> = _uiCommands.receiveAsFlow()

    fun integrationClicked(integrationConfiguration: IntegrationConfiguration) = viewModelScope.launch {
        trackingService.trackIntegrationListClicked(integrationConfiguration.displayName)
        // first() reads the toggle's current value once instead of subscribing to it.
        if (featureToggleDataSource.hasIntegrations.first()) {
            _uiCommands.send(IntegrationListUiCommand.NavigateToIntegrationDetails(integrationConfiguration))
        } else {
            _uiCommands.send(IntegrationListUiCommand.OpenLandingPageUrl(integrationConfiguration))
        }
    }
}
