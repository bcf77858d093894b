/*
 * Bridges the state machine to the UI by republishing its state as a StateFlow, passing its
 * command flow through unchanged, and turning each button click into a dispatched action.
 */
package de.priviza.app.satellite.app.settings.integrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OAuthIntegrationDetailViewModel(
    private val integrationDetailsStateMachine: OAuthIntegrationDetailStateMachine,
) : ViewModel() {

    val uiCommands: Flow<OAuthIntegrationDetailUiCommands> = integrationDetailsStateMachine.uiCommands

    /**
     * Collectors see Loading until the state machine emits, and the project's
     * WhileSubscribedWithDefaultTimeout policy decides when upstream collection starts and stops.
     */
    val uiState: StateFlow<OAuthIntegrationDetailUiState> = integrationDetailsStateMachine.state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = OAuthIntegrationDetailUiState.Loading,
    )

    /**
     * Dispatching inside viewModelScope.launch allows a suspending dispatch, and the returned Job
     * lets callers wait for or cancel it.
     */
    fun connectIntegration(): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(
            OAuthIntegrationDetailUiActions.ConnectIntegrationClicked,
        )
    }

    fun disconnectIntegration(): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(
            OAuthIntegrationDetailUiActions.DisconnectIntegrationClicked,
        )
    }
}
