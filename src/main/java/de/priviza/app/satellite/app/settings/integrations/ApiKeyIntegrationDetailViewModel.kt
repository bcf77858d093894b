/*
 * Adapts the state machine to the Android ViewModel lifecycle: each user action becomes a dispatch
 * call launched in viewModelScope, and the machine's state is exposed as a StateFlow that starts
 * at Loading. One-off commands are passed straight through from the machine's uiCommands flow.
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

class ApiKeyIntegrationDetailViewModel(private val integrationDetailsStateMachine: ApiKeyIntegrationDetailStateMachine) : ViewModel() {

    /**
     * Not wrapped with stateIn, so this class holds no latest command.
     */
    val uiCommands: Flow<ApiKeyIntegrationDetailUiCommand> = integrationDetailsStateMachine.uiCommands

    /**
     * Collection follows the WhileSubscribedWithDefaultTimeout policy, and readers see Loading
     * until the machine emits.
     */
    val uiState: StateFlow<ApiKeyIntegrationDetailUiState> = integrationDetailsStateMachine.state
        .stateIn(viewModelScope, SharingStarted.WhileSubscribedWithDefaultTimeout(), ApiKeyIntegrationDetailUiState.Loading)

    /**
     * Each call launches its own coroutine and returns the Job; clearing the ViewModel cancels any
     * unfinished dispatch.
     */
    fun disconnectIntegration(): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(ApiKeyIntegrationDetailUiActions.DisconnectIntegrationClicked)
    }

    fun connectIntegration(): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(ApiKeyIntegrationDetailUiActions.ConnectIntegrationClicked)
    }

    /**
     * Each edit dispatches one action carrying the whole field value.
     */
    fun firstConfigurationValueChanged(value: String): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(ApiKeyIntegrationDetailUiActions.FirstConfigurationValueChanged(value))
    }

    fun secondConfigurationValueChanged(value: String): Job = viewModelScope.launch {
        integrationDetailsStateMachine.dispatch(ApiKeyIntegrationDetailUiActions.SecondConfigurationValueChanged(value))
    }
}
