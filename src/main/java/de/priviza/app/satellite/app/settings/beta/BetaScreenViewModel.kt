/*
 * Builds the beta settings screen's state and handles its two user actions. The account state, the
 * app version and a local button flag are combined into one BetaScreenUiState that is shared while
 * the UI collects it. Opening feedback disables the button until the support ticket list call
 * ends. Turning beta plus on books it and, on failure, sends a one-shot command so the UI can show
 * an error dialog. Turning it off only requests cancellation.
 */
package de.priviza.app.satellite.app.settings.beta

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.client.zendesk.ZendeskClient
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BetaScreenViewModel(
    userAccountInformationDataSource: UserAccountInformationDataSource,
    appEnvironment: AppEnvironment,
    private val callableFunctions: CallableFunctions,
    private val zendeskClient: ZendeskClient,
    private val logger: Logger,
) : ViewModel() {
    /**
     * Cleared while the feedback ticket list is being opened, which stops repeated taps from
     * starting more calls.
     */
    private val isFeedBackButtonEnabledFlow = MutableStateFlow(true)

    /**
     * Default rendezvous channel: each command reaches only one collector, and send suspends until
     * the UI receives it.
     */
    private val _uiCommands = Channel<BetaScreenUiCommands>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Combine emits only after every source has emitted once, and flowOf emits the version a
     * single time. Until then subscribers see the defaults, which means hasBetaPlus is true. Only
     * AccountState.PLUS maps to true; any other state gives false.
     */
    val uiState = combine(
        userAccountInformationDataSource.accountState,
        flowOf(appEnvironment.appVersion),
        isFeedBackButtonEnabledFlow,
    ) { accountState, appVersion, isFeedbackButtonEnabled ->
        BetaScreenUiState(
            hasBetaPlus = accountState == AccountState.PLUS,
            appVersion = appVersion,
            isFeedbackButtonEnabled = isFeedbackButtonEnabled,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = BetaScreenUiState(),
    )

    /**
     * The function returns the completion handle, not the launched job.
     */
    fun onZendeskClicked(activity: Context) = viewModelScope.launch {
        isFeedBackButtonEnabledFlow.value = false
        zendeskClient.showTicketList(activity, ZendeskClient.ZendeskTicketTag.BETA, null)
    }.invokeOnCompletion {
        // Runs when the job completes, throws or is cancelled, so the button is enabled again in
        // every case.
        isFeedBackButtonEnabledFlow.value = true
    }

    /**
     * The button flag does not guard this call, so each toggle triggers a separate backend
     * request.
     */
    fun toggleBetaPlus(turnBetaPlusOn: Boolean) {
        if (turnBetaPlusOn) {
            logger.i("BetaScreenViewmodel: User tried to toggle beta plus on")
            callableFunctions.bookLight()
                .addOnSuccessListener {
                    logger.d("BetaScreenViewmodel: User toggled beta plus on successfully")
                }
                .addOnFailureListener {
                    logger.e(it, "BetaScreenViewmodel: Cannot book beta plus")
                    // A coroutine is needed because send suspends and the failure listener is not
                    // a suspending context.
                    viewModelScope.launch {
                        _uiCommands.send(BetaScreenUiCommands.ShowBetaPlusBookingFailedDialog)
                    }
                }
        } else {
            logger.i("BetaScreenViewmodel: User toggled beta plus off")
            callableFunctions.cancelLight()
        }
    }
}
