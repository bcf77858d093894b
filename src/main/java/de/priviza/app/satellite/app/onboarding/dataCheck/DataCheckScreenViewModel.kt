/*
 * Backs the data-check onboarding screen. It copies onboarding data from the repository into a
 * state flow, and that flow feeds the name, mail, address and validity display streams.
 * createAccount runs on viewModelScope: it marks the screen busy, stores the verification flag,
 * tries to fetch and persist an assigned phone number, then finishes onboarding with the
 * repository's latest data. Failures reach the screen as one-shot commands through uiCommands, and
 * success goes to the caller's callback. The copied data is not refreshed on its own, so callers
 * must call updateOnboardingData after the repository changes.
 */
package de.priviza.app.satellite.app.onboarding.dataCheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignment
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountState
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.GetPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class DataCheckScreenViewModel(
    tracking: TrackingService,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val finishOnboardingUseCase: FinishOnboardingUseCase,
    private val getPhoneNumberUseCase: GetPhoneNumberUseCase,
    private val logger: Logger,
) : ViewModel() {

    init {
        tracking.trackOnboarding(OnboardingStep.DataCheckScreen)
    }

    /**
     * A rendezvous channel, so send suspends until the screen collects the command, and
     * receiveAsFlow hands each command to a single collector.
     */
    private val _uiCommands: Channel<DataCheckScreenUiCommand> = Channel()
    val uiCommands: Flow<DataCheckScreenUiCommand> = _uiCommands.receiveAsFlow()

    /**
     * A copy of the repository data taken at construction, which changes only through
     * updateOnboardingData or createAccount's own reads.
     */
    private val onboardingData = MutableStateFlow(onboardingStateRepository.onboardingData)

    val nameDisplay: Flow<String> = onboardingData.toNameDisplayFlow()
    val mailDisplay: Flow<String> = onboardingData.toMailDisplayFlow()
    val addressDisplay: Flow<String> = onboardingData.toAddressDisplayFlow()
    val isDataValidForPhoneNumberCreation: Flow<Boolean> = onboardingData.toValidityFlow()

    /**
     * Starts as Loading and is replaced by the use case result inside getAndPersistPhoneNumber.
     */
    private val _phoneNumber = MutableStateFlow<PhoneNumberAssignment>(PhoneNumberAssignment.Loading)
    private val phoneNumber: StateFlow<String> = _phoneNumber
        .toPhoneNumberFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = "",
        )

    private val _isBusy = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()

    /**
     * Does nothing when the repository holds no data, and exceptions from the use case propagate
     * to createAccount.
     */
    private suspend fun getAndPersistPhoneNumber() {
        val currentOnboardingData = onboardingStateRepository.onboardingData ?: return

        _phoneNumber.value = getPhoneNumberUseCase.getPhoneNumberAssignment(
            currentOnboardingData.phoneNumber,
        )

        // Only a PhoneNumber result with a non-null value gets persisted, and any other result
        // leaves the repository unchanged.
        val assignedNumber =
            (_phoneNumber.value as? PhoneNumberAssignment.PhoneNumber)?.value ?: return

        // Reads the repository again rather than reusing currentOnboardingData, then copies only
        // the assigned number into that latest data.
        onboardingStateRepository.updateData(
            newData = onboardingStateRepository.onboardingData
                ?.copy(phoneNumber = assignedNumber),
        )
    }

    fun createAccount(sentVerification: Boolean, onSuccess: () -> Unit) {
        // The completion handler clears the busy flag on every exit, including the early returns,
        // exceptions and cancellation.
        viewModelScope.launch {
            _isBusy.value = true

            // If no data has been loaded, the coroutine ends here without creating an account or
            // showing a dialog.
            val data = onboardingData.value?.copy(sentVerification = sentVerification) ?: return@launch
            onboardingStateRepository.updateData(data)

            // After a phone number failure the error dialog is sent and execution still continues
            // to account creation with whatever the repository now holds.
            try {
                getAndPersistPhoneNumber()
            } catch (e: Exception) {
                logger.i(e, "Could not get phone number during account creation.")
                _uiCommands.send(DataCheckScreenUiCommand.AccountCreationErrorDialog)
            }

            // Read again from the repository so that a phone number persisted above is included,
            // and this local shadows the field.
            val onboardingData =
                onboardingStateRepository.onboardingData ?: return@launch run {
                    _uiCommands.send(DataCheckScreenUiCommand.AccountCreationErrorDialog)
                }

            // Both failure states show the same error dialog, and Success calls onSuccess inside
            // the coroutine.
            when (finishOnboardingUseCase.createAccount(onboardingData)) {
                CreateAccountState.OnboardingDataIncomplete,
                CreateAccountState.AccountCreationFailed,
                ->
                    _uiCommands.send(DataCheckScreenUiCommand.AccountCreationErrorDialog)

                CreateAccountState.Success ->
                    onSuccess()
            }
        }.invokeOnCompletion { _isBusy.value = false }
    }

    /**
     * The state flow emits only when the new value differs from the current one, so equal data
     * does not re-trigger the display flows.
     */
    fun updateOnboardingData() {
        onboardingData.value = onboardingStateRepository.onboardingData
    }
}

/**
 * Each helper wraps the receiver flow in its matching adapter class without adding any buffering.
 */
private fun Flow<OnboardingData?>.toValidityFlow(): ValidityFlow = ValidityFlow(this)

private fun Flow<OnboardingData?>.toNameDisplayFlow(): NameDisplayFlow = NameDisplayFlow(this)

private fun Flow<OnboardingData?>.toMailDisplayFlow(): MailDisplayFlow = MailDisplayFlow(this)

private fun Flow<OnboardingData?>.toAddressDisplayFlow(): AddressDisplayFlow =
    AddressDisplayFlow(this)

private fun Flow<PhoneNumberAssignment>.toPhoneNumberFlow(): PhoneNumberFlow =
    PhoneNumberFlow(this)
