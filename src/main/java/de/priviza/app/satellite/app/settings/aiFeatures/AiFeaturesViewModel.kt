/*
 * Turns the stream of AVV targets into AI settings screen state and sends tracking events. The use
 * case's allAvvTargets flow goes through mapToLoadingStatePresent, is wrapped in
 * AiFeaturesUIState, and is kept as a StateFlow in viewModelScope.
 */
package de.priviza.app.satellite.app.settings.aiFeatures

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.mapToLoadingStatePresent
import de.priviza.app.satellite.core.domain.ai.usecase.GetAllAvvTargetsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AiFeaturesViewModel(
    private val trackingService: TrackingService,
    getAllAVVTargetsUseCase: GetAllAvvTargetsUseCase,
) : ViewModel() {
    /**
     * Until the upstream flow emits, collectors see the default state with a Loading list;
     * WhileSubscribedWithDefaultTimeout decides when upstream collection starts and stops.
     */
    val uiState: StateFlow<AiFeaturesUIState> = getAllAVVTargetsUseCase
        .allAvvTargets
        .mapToLoadingStatePresent()
        .map { AiFeaturesUIState(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
            initialValue = AiFeaturesUIState(),
        )

    /**
     * Runs once per ViewModel instance, so the open event is sent when the ViewModel is created,
     * not on every resubscription to uiState.
     */
    init {
        trackingService.trackOpenAiSettings()
    }

    fun trackStartSwitchToSmallBusiness() {
        trackingService.trackStartSwitchToSmallBusiness()
    }
}
