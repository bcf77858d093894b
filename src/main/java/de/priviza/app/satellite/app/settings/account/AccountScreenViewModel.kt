/*
 * Backs the account settings screen by merging user, subscription, porting, license, remote-config
 * and feature-toggle flows into one AccountScreenState that is exposed as a StateFlow. Clicks from
 * the screen go to handler methods, each of which launches in viewModelScope, reads the latest
 * value of a source with first() or .value, and picks a one-shot command. That command is sent
 * through a channel that the screen collects for navigation and dialogs. The newsletter handler
 * also reads the current uiState, so its decision depends on what the combined state last emitted.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenAccountDeletionScreen
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenBookFlatratePlusNotAllowedDialog
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenBookFlatratePlusScreen
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenPortingDialog
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenPortingErrorAlreadyPortedNumberDialog
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenPortingErrorNotVerifiedDialog
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenPortingFailedDialog
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenSubscriptionInPlayStore
import de.priviza.app.satellite.app.settings.account.AccountScreenUiCommands.OpenVerifyEmailPopup
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.combine
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.license.contract.LicenseDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountVerificationState
import de.priviza.app.satellite.core.domain.user.model.EmailVerificationState
import de.priviza.app.satellite.core.domain.user.usecase.GetAccountStateUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetPortingTicketProgressUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToStartNumberPortingUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.util.localFormattedNumber

import kotlinx.coroutines.launch

import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Constructor parameters without val are only read while the properties below are initialized;
 * those kept as private vals are needed later by the click handlers.
 */
@Suppress("LongParameterList")
class AccountScreenViewModel(
    featureToggleDataSource: FeatureToggleDataSource,
    licenseDataSource: LicenseDataSource,
    getAccountStateUseCase: GetAccountStateUseCase,
    userIsEntitledToStartNumberPortingUseCase: UserIsEntitledToStartNumberPortingUseCase,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val userAccountInformationDataSource: UserAccountInformationDataSource,
    private val subscriptionDataSource: SubscriptionDataSource,
    getPortingTicketProgressUseCase: GetPortingTicketProgressUseCase,
    private val portingDataSource: PortingDataSource,
    private val userIsEntitledToSubscribeToSatellitePlusUseCase: UserIsEntitledToSubscribeToSatellitePlusUseCase,
    private val firebaseCallableFunctions: CallableFunctions,
    private val logger: Logger,
) : ViewModel() {

    /**
     * The same flow as the data source's, kept so portTelephoneNumber can take its current value
     * with first().
     */
    private val accountVerificationState = userAccountInformationDataSource.accountVerificationState

    /**
     * The remote-config properties are read once, when this lazy block first runs during uiState's
     * initialization, and the flow emits only that single snapshot.
     */
    private val remoteConfigValuesFlow by lazy {
        flowOf(
            RemoteConfigValues(
                flatRatePlusPricing = remoteConfigDataSource.flatratePlusPricing,
                availableCountries = remoteConfigDataSource.availableCountries,
            ),
        )
    }

    /**
     * A default Channel has no buffer, so each send suspends until the screen's collector takes
     * the command, and no command is replayed to a later collector. receiveAsFlow hands each
     * command to only one collector.
     */
    private val _uiCommands = Channel<AccountScreenUiCommands>()
    val uiCommands: Flow<AccountScreenUiCommands> = _uiCommands.receiveAsFlow()

    /**
     * filterNotNull on name, phone and email means a null value from these sources is skipped, and
     * the previous value stays in the state. Until the combined flow emits, subscribers see the
     * default AccountScreenState().
     */
    val uiState: StateFlow<AccountScreenState> = combine(
        userAccountInformationDataSource.firstAndLastname.filterNotNull(),
        userAccountInformationDataSource.primaryPhoneNumber.filterNotNull(),
        userAccountInformationDataSource.email.filterNotNull(),
        subscriptionDataSource.hasNewsletter,
        getAccountStateUseCase.accountStateWithContingent,
        getPortingTicketProgressUseCase.portingTicketProgress,
        userIsEntitledToStartNumberPortingUseCase.portingAvailable,
        remoteConfigValuesFlow,
        licenseDataSource.licenses,
        featureToggleDataSource.hasAccessToAccountDeletionButton,
        featureToggleDataSource.hasAccessToNewsletterSection,
        featureToggleDataSource.hasAccessToPlayingAndTogglingPodcast,
        featureToggleDataSource.hasAccessToPrimaryPhoneNumberInSettings,
    ) {
            // These parameters are matched to the sources by position, so their order must follow
            // the argument list above. The last three are Booleans from feature toggles, and
            // hasNewsletter is probably one as well; swapping two of them would compile and
            // silently mix up the flags.
            firstAndLastname, phoneNumber, email, hasNewsletter, accountStateWithContingent, portingTicketState,
            isEntitledToStartPorting, remoteConfigValues, licenses, hasAccessToAccountDeletionButton,
            hasAccessToNewsletterSection, hasAccessToPodcast, hasAccessToPrimaryPhoneNumberInSettings,
        ->

        AccountScreenState(
            hasNewsletter = hasNewsletter,
            licenses = licenses,
            portingAvailable = isEntitledToStartPorting,
            portState = portingTicketState,
            userDataLoadingState = LoadingState.Present(
                UserInformation(
                    firstAndLastname,
                    Initials.from(firstAndLastname),
                    phoneNumber.localFormattedNumber(),
                    email,
                ),
            ),
            accountState = accountStateWithContingent,
            hasAccessToAccountDeletionButton = hasAccessToAccountDeletionButton,
            hasAccessToPlayingAndTogglingPodcast = hasAccessToPodcast,
            hasAccessToNewsletterSection = hasAccessToNewsletterSection,
            hasAccessToPrimaryPhoneNumberInSettings = hasAccessToPrimaryPhoneNumberInSettings,
            flatRatePlusPricing = remoteConfigValues.flatRatePlusPricing,
            availableCountries = remoteConfigValues.availableCountries,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = AccountScreenState(),
    )

    fun onBookFlatratePlusClicked() {
        viewModelScope.launch {
            // first() suspends until the entitlement flow emits, then uses only that one value.
            when (userIsEntitledToSubscribeToSatellitePlusUseCase.isEntitled.first()) {
                // An unknown entitlement still opens the booking screen.
                null, true -> _uiCommands.send(OpenBookFlatratePlusScreen)
                false -> _uiCommands.send(OpenBookFlatratePlusNotAllowedDialog)
            }
        }
    }

    /**
     * Returns the launched Job. When the state currently shows a newsletter subscription and the
     * email is not VERIFIED, only the popup is sent and checked is ignored. For example,
     * hasNewsletter true with an unverified email opens the popup and writes nothing.
     */
    fun onNewsletterCheckedChanged(checked: Boolean) = viewModelScope.launch {
        // This is the StateFlow's current value, so it is the default state if the combined flow
        // has not emitted yet.
        val isNewsletterCurrentlySelected = uiState.value.hasNewsletter

        if (isNewsletterCurrentlySelected &&
            userAccountInformationDataSource.emailVerificationState.first() != EmailVerificationState.VERIFIED
        ) {
            _uiCommands.send(OpenVerifyEmailPopup)
        } else {
            subscriptionDataSource.setNewsletter(checked)
        }
    }

    /**
     * Because send suspends until the screen receives the command, the failed-porting reset runs
     * only after the dialog command was delivered.
     */
    fun onPortFailedClick() {
        viewModelScope.launch {
            _uiCommands.send(OpenPortingFailedDialog)
            firebaseCallableFunctions.resetFailedPortingState()
        }
    }

    fun openAccountDeletionDialog() {
        viewModelScope.launch { _uiCommands.send(OpenAccountDeletionScreen) }
    }

    /**
     * Unlike openAccountDeletionDialog, this returns the launched Job to the caller.
     */
    fun openSubscriptionManagement() = viewModelScope.launch {
        _uiCommands.send(OpenSubscriptionInPlayStore)
    }

    fun portTelephoneNumber() {
        viewModelScope.launch {
            logger.i("portTelephoneNumber called from account screen.")
            // Only VERIFIED leads on to the already-ported check. Every other verification state
            // opens the not-verified dialog.
            when (val accountVerificationState = accountVerificationState.first()) {
                AccountVerificationState.VERIFIED -> {
                    // .value reads the current flag without waiting for a new emission, so a
                    // ported state that is not yet loaded here opens the porting dialog.
                    val hasAlreadyBeenPorted = portingDataSource.alreadyPortedNumber.value
                    if (hasAlreadyBeenPorted) {
                        logger.i("Number has already been ported.")
                        _uiCommands.send(OpenPortingErrorAlreadyPortedNumberDialog)
                    } else {
                        logger.i("Opening porting dialog.")
                        _uiCommands.send(OpenPortingDialog)
                    }
                }

                else -> {
                    logger.i("Account not verified. AccountVerificationState: $accountVerificationState")
                    _uiCommands.send(OpenPortingErrorNotVerifiedDialog)
                }
            }
        }
    }
}
