/*
 * Drives the permission screen, used both during onboarding and when phone permissions were
 * revoked later. Permission flows from the data source, with loading and error flags, are merged
 * into one UI state. The phone entry reduces two underlying permissions to a single state. On
 * submit, the revoked path only dismisses once every permission is valid. The onboarding path
 * marks the user as recently onboarded, reads the stored login information and logs in, resetting
 * onboarding data only on success.
 */
package de.priviza.app.satellite.app.onboarding.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.flow.combine
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.RequestVerificationLetterUseCase
import de.priviza.app.satellite.core.domain.login.usecase.LoginResult
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.domain.permission.contract.combineToLeastPermissive
import de.priviza.app.satellite.core.domain.permission.contract.isApplicable
import de.priviza.app.satellite.core.domain.permission.contract.isGranted
import de.priviza.app.satellite.core.domain.permission.model.Permission
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PermissionViewModel(
    permissionDataSource: PermissionDataSource,
    private val tracking: TrackingService,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val comingFromOnboarding: Boolean,
    private val onDismiss: () -> Unit,
    private val sendVerification: Boolean,
    private val finishOnboardingUseCase: FinishOnboardingUseCase,
    private val logger: Logger,
    private val requestVerificationLetterUseCase: RequestVerificationLetterUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Runs once per ViewModel instance, so each opening of the screen records one event: the
     * onboarding step when comingFromOnboarding is true, otherwise the revoked-permissions event.
     */
    init {
        if (comingFromOnboarding) {
            tracking.trackOnboarding(OnboardingStep.Permission)
        } else {
            tracking.trackUserHasRevokedPhonePermissions()
        }
    }

    /**
     * The phone state is derived from both CALL_PHONE and PHONE_ACCOUNT via
     * combineToLeastPermissive.
     */
    private val phonePermissionGranted =
        combine(
            listOf(
                permissionDataSource.getPermissionState(Permission.CALL_PHONE),
                permissionDataSource.getPermissionState(Permission.PHONE_ACCOUNT),
            ),
        ) { permissionFlows -> permissionFlows.combineToLeastPermissive() }

    private val microphonePermissionGranted = permissionDataSource.getPermissionState(Permission.RECORD_AUDIO)
    private val notificationPermissionGranted = permissionDataSource.getPermissionState(Permission.NOTIFICATION)
    private val isLoading = MutableStateFlow(false)
    private val error = MutableStateFlow(false)

    /**
     * A permission that is not applicable counts as satisfied, so the result is true only when
     * each of the three is either not applicable or granted. It is kept as an eagerly started
     * StateFlow so onSubmit can read .value directly; until the first emission that value is
     * false.
     */
    private val isAllPermissionValid = combine(
        listOf(
            microphonePermissionGranted.map { !it.isApplicable() || it.isGranted() },
            notificationPermissionGranted.map { !it.isApplicable() || it.isGranted() },
            phonePermissionGranted.map { !it.isApplicable() || it.isGranted() },
        ),
    ) { permissionsGranted ->
        permissionsGranted.all { it }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )

    /**
     * Not converted with stateIn, so each collector runs its own combination of the six flows.
     */
    val uiState = combine(
        phonePermissionGranted,
        microphonePermissionGranted,
        notificationPermissionGranted,
        isAllPermissionValid,
        isLoading,
        error,
    ) { phone, microphone, notification, isAllPermissionValid, isLoading, error ->
        PermissionUiState(
            phonePermissionState = phone,
            microphonePermissionState = microphone,
            notificationPermissionState = notification,
            isAllPermissionValid = isAllPermissionValid,
            isLoading = isLoading,
            error = error,
        )
    }

    /**
     * Only clears the error flag that shows the dialog; the loading flag is left unchanged.
     */
    fun dismissAlertDialog() {
        error.value = false
    }

    fun onSubmit(onLoginAfterRegistration: () -> Unit) {
        viewModelScope.launch {
            if (!comingFromOnboarding) {
                // If the eager state has not emitted yet, this still reads false and the submit is
                // ignored with a warning.
                if (!isAllPermissionValid.value) {
                    logger.w("Not all permissions were granted. How do you even get here? The Button is only clickable, when all permissions are granted")
                    return@launch
                }
                onDismiss()
                return@launch
            }

            // Every later exit path sets this back to false, so the loading indicator cannot stay
            // on after a failure.
            isLoading.value = true
            // Set before the login attempt and not reverted if login fails.
            onboardingStateRepository.updateRecentlyOnboarded(true)

            val onboardingData = onboardingStateRepository.onboardingData
            val loginInformation = onboardingData?.loginInformation
            // Reached both when no onboarding data is stored and when it has no login information.
            if (loginInformation == null) {
                logger.wtf("login information got lost while onboarding.")
                error.value = true
                isLoading.value = false
                return@launch
            }

            // Any result other than Success shows the error dialog and keeps the onboarding data,
            // so a retry uses the same login information.
            when (val result = finishOnboardingUseCase.tryLogin(loginInformation)) {
                is LoginResult.Success -> {
                    tracking.login(result.userId.id)
                    // Only reset onboarding if fully completed
                    onboardingStateRepository.reset()
                    isLoading.value = false
                    onLoginAfterRegistration()
                }

                else -> {
                    error.value = true
                    isLoading.value = false
                }
            }
        }
    }

    fun sendVerificationLetter() {
        // Runs in a new scope on defaultDispatcher rather than viewModelScope, so it is not
        // cancelled when the ViewModel is cleared. When sendVerification is false, the coroutine
        // starts but requests nothing.
        CoroutineScope(defaultDispatcher).launch {
            if (sendVerification) {
                requestVerificationLetterUseCase.requestVerificationLetter()
            }
        }
    }
}
