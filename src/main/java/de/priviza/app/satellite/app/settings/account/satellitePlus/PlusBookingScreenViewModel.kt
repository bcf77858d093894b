/*
 * Drives the Plus booking screen: it turns billing, account and remote-config data into a screen
 * state and one-shot UI commands. Three coroutines started at construction watch billing failures,
 * account state and billing connection state, and send dialogs or back-navigation through one
 * command channel. The screen state combines account state, billing state and the remote-config
 * pricing. User actions log, track a Plus event and then either start the billing flow or send a
 * command; booking failures come back later through the failure flow.
 */
package de.priviza.app.satellite.app.settings.account.satellitePlus

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.client.googlePlayStore.BillingFailure
import de.priviza.app.satellite.client.googlePlayStore.BillingRepository
import de.priviza.app.satellite.client.googlePlayStore.BillingState
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.PlusEvent
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlusBookingScreenViewModel(
    shouldNavigateBackIfAlreadySubscribed: Boolean,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    remoteConfigDataSource: RemoteConfigDataSource,
    private val billingRepository: BillingRepository,
    private val tracking: TrackingService,
    private val logger: Logger,
) : ViewModel() {

    /**
     * Declared before the init block because coroutines launched there start on viewModelScope's
     * immediate dispatcher and may send right away. This is a rendezvous channel, so each send
     * suspends until a collector takes the command, and each command reaches only one collector.
     */
    private val _uiCommands = Channel<PlusBookingScreenUiCommands>()
    val uiCommands: Flow<PlusBookingScreenUiCommands> = _uiCommands.receiveAsFlow()

    /**
     * The remote-config value is read once, when uiState is built, and the flow emits only that
     * single value, so later config changes are not picked up here.
     */
    private val flatratePlusPricing: Flow<String> by lazy {
        flowOf(remoteConfigDataSource.flatratePlusPricing)
    }

    init {
        // Every reported billing failure is turned into a failure dialog.
        viewModelScope.launch {
            billingRepository.getBillingFailureFlow().collect { failure ->
                if (failure != null) {
                    logger.d("Could not book flatrate. Showing FlatrateBookFailedDialog. Error: $failure")
                    bookFlatrateFailed(failure)
                }
            }
        }

        viewModelScope.launch {
            userAccountInformationDataSource.accountState.collect { accountState ->
                if (accountState == AccountState.PLUS && shouldNavigateBackIfAlreadySubscribed) {
                    logger.d("User is already subscribed to flatrate plus. Navigating back to previous screen")
                    _uiCommands.send(PlusBookingScreenUiCommands.NavigateBackToPreviousScreen)
                }
            }
        }

        viewModelScope.launch {
            billingRepository.getBillingStateFlow().collect { billingState ->
                when (billingState) {
                    // Each emission of one of these states sends another unavailable dialog
                    // command; READY and any other state is only logged.
                    BillingState.DISCONNECTED, BillingState.SERVICE_UNAVAILABLE, BillingState.ERROR -> {
                        logger.d("BillingState is not ready. Showing FlatrateBookServiceUnavailableDialog")
                        _uiCommands.send(PlusBookingScreenUiCommands.ShowPlusBookingServiceUnavailableDialog)
                    }
                    else -> logger.d("BillingState is ready. User can request to book flatrate plus.")
                }
            }
        }
    }

    /**
     * combine emits nothing until all three flows have emitted, so until then the default
     * BookPlusScreenState() is shown. For example, READY billing and a PLUS account give a state
     * with both flags true plus the pricing string.
     */
    val uiState: StateFlow<BookPlusScreenState> = combine(
        userAccountInformationDataSource.accountState,
        billingRepository.getBillingStateFlow(),
        flatratePlusPricing
    ) { accountState, billingState, pricing ->
        BookPlusScreenState(
            billingState == BillingState.READY,
            accountState == AccountState.PLUS,
            pricing
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribedWithDefaultTimeout(),
        BookPlusScreenState()
    )

    /**
     * Only starts the purchase; a failed result arrives through the billing failure flow collected
     * in init.
     */
    fun bookFlatrate(activity: Activity) {
        logger.d("User request: Book flatrate. Opening billingRepository activity from BookFlatrateScreen.")
        tracking.trackPlus(PlusEvent.Request, null)
        billingRepository.launchBillingFlow(activity)
    }

    fun onCloseFlatRateInformationBottomSheet() {
        logger.d("User request: Close flatrate plus information bottomsheet.")
        // Only logs and tracks; the bottom sheet itself is closed by the caller.
        tracking.trackPlus(PlusEvent.Cancelled, "plusTermsClosed")
    }

    fun showFlatrateInformation() {
        logger.d("User request: Navigate to flatrate plus information bottomsheet.")
        tracking.trackPlus(PlusEvent.Open, null)
        // A coroutine is needed because send suspends until the command is collected.
        viewModelScope.launch {
            _uiCommands.send(PlusBookingScreenUiCommands.ShowPlusInformationBottomSheet)
        }
    }

    private fun bookFlatrateFailed(error: BillingFailure) {
        logger.w("Could not book flatrate. Showing FlatrateBookFailed Dialog. Error: $error")
        // Every failure kind is tracked as Failed with the same label before a dialog is chosen.
        tracking.trackPlus(PlusEvent.Failed, "privizaBookFailed")
        viewModelScope.launch {
            // FAILED maps to the general booking-failed dialog, and
            // ALREADY_BOOKED_ON_ANOTHER_ACCOUNT maps to the already-booked dialog.
            when (error) {
                BillingFailure.FAILED -> _uiCommands.send(
                    PlusBookingScreenUiCommands.ShowPlusBookingFailedDialog
                )
                BillingFailure.ALREADY_BOOKED_ON_ANOTHER_ACCOUNT -> _uiCommands.send(
                    PlusBookingScreenUiCommands.ShowPlusAlreadyBookedDialog
                )
            }
        }
    }
}
