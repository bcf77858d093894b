/*
 * Backs a dialog that shows the customer's name and postal address and lets them confirm sending a
 * verification letter. The address is read from the onboarding repository and cached in
 * `onboardingAddress`. When that cache is empty, the account's remote address is used to fill both
 * the repository and the cache. `sendLetter` first saves the cached address through the
 * change-address use case and only then requests the letter. Either failure is reported as a
 * one-off UI command, and `isBusy` is true while this work runs.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.ChangeAddressState
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.ChangeAddressUseCase
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationCodeState
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import de.priviza.app.satellite.core.domain.onboarding.model.Address
import de.priviza.app.satellite.core.domain.onboarding.model.CustomerInfo
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.displayString
import de.priviza.app.satellite.core.domain.onboarding.model.formatAddress
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SendLetterDialogViewModel(
    tracking: TrackingService,
    private val requestVerificationLetterUseCase: RequestVerificationLetterUseCase,
    internal val onboardingStateRepository: OnboardingStateRepository,
    private val changeAddressUseCase: ChangeAddressUseCase,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    private val logger: Logger
) : ViewModel() {

    /**
     * A default `Channel` is rendezvous, so `send` suspends until a collector takes the command,
     * and `receiveAsFlow` hands each command to just one collector.
     */
    private val _uiCommands = Channel<SendLetterDialogUiCommand>()
    val uiCommands = _uiCommands.receiveAsFlow()

    /**
     * Reads the repository once at construction and afterwards only through
     * `updateOnboardingData`, so later repository changes stay unseen until that is called.
     */
    internal val onboardingAddress = MutableStateFlow<Address?>(onboardingStateRepository.onboardingData?.address)
    private val remoteAddress = userAccountInformationDataSource.address
    /**
     * Emits null unless first name, last name and date of birth are all non-null, in which case
     * `nameDisplay` shows an empty string.
     */
    private val _name = combine(
        userAccountInformationDataSource.firstname,
        userAccountInformationDataSource.lastname,
        userAccountInformationDataSource.dateOfBirthLocalDate
    ) { firstname, lastname, dateOfBirth ->
        if (firstname != null && lastname != null && dateOfBirth != null) {
            CustomerInfo(firstname, lastname, dateOfBirth)
        } else {
            logger.w("Some user details are null, returning empty customer info. firstname: $firstname, lastname: $lastname, dateOfBirth: $dateOfBirth")
            null
        }
    }
    private val _state = MutableStateFlow(SendLetterState.OVERVIEW)

    init {
        tracking.trackOnboarding(OnboardingStep.SendLetter)

        // Seed the onboarding data with the account's address while none is set yet
        viewModelScope.launch {
            remoteAddress.collect {
                // Checked on every remote emission, so once an onboarding address exists, later
                // remote address changes no longer overwrite it.
                if (onboardingAddress.value == null) {
                    onboardingStateRepository.updateData(OnboardingData(address = it))
                    // Copies the seeded address into the cache; without this `sendLetter` would
                    // still see null and return early.
                    updateOnboardingData()
                }
            }
        }
    }

    val state: StateFlow<SendLetterState> = _state.asStateFlow()

    /**
     * The onboarding address wins over the remote one. For example, onboarding null and remote A
     * gives A, while onboarding B gives B.
     */
    private val addressToUse = combine(
        remoteAddress,
        onboardingAddress
    ) { remote, onboarding -> onboarding ?: remote }

    /**
     * A null address is shown as an empty string.
     */
    val addressDisplay = addressToUse
        .map { it?.formatAddress() ?: "" }

    val nameDisplay = _name.map { it?.displayString ?: "" }

    private val _isBusy = MutableStateFlow(false)
    val isBusy = _isBusy.asStateFlow()

    fun sendLetter(
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            // With no cached address nothing happens: the busy flag stays false and no command is
            // sent.
            val address = onboardingAddress.value ?: return@launch
            _isBusy.emit(true)

            // The letter is requested only after the address change succeeds, and a failure at
            // either step sends the same error command.
            when (changeAddressUseCase.changeAddress(address)) {
                ChangeAddressState.Error ->
                    _uiCommands.send(SendLetterDialogUiCommand.AccountCreationErrorDialog)

                ChangeAddressState.Success ->
                    when (requestVerificationLetterUseCase.requestVerificationLetter()) {
                        RequestVerificationCodeState.Success -> {
                            onSuccess()
                            // Onboarding data is cleared only after the success callback has run.
                            onboardingStateRepository.reset()
                        }

                        else ->
                            _uiCommands.send(SendLetterDialogUiCommand.AccountCreationErrorDialog)
                    }
            }

            // Runs after both the success and the error branches.
            _isBusy.emit(false)
        }
    }

    fun toAddressEdit() {
        _state.value = SendLetterState.ADDRESS_EDIT
    }

    fun toOverview() {
        // Refreshes the cache first, so the overview shows whatever address the repository holds
        // after editing.
        updateOnboardingData()
        _state.value = SendLetterState.OVERVIEW
    }

    fun updateOnboardingData() {
        // Sets the cache to null when the repository holds no onboarding data.
        onboardingAddress.value = onboardingStateRepository.onboardingData?.address
    }
}
