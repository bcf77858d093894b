/*
 * Builds the settings overview screen state and carries out its logout, navigation and tracking
 * actions. Eight flows (feature toggles, the account's name and primary phone number, and business
 * status) are merged into one immutable ui state, shared in the view model scope. One-shot
 * navigation requests go through a private channel and are exposed as a flow that the screen
 * collects. Logout and tracking calls are forwarded to injected services.
 */
package de.priviza.app.satellite.app.settings.overview

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.flow.combine
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.text.other.Initials
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.IsBusinessUserUseCase
import de.priviza.app.satellite.util.localFormattedNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The parameters without val are only read while uiState is being built, so they are not kept as
 * properties.
 */
@Suppress("LongParameterList")
class SettingsOverviewScreenViewModel(
    featureToggleDataSource: FeatureToggleDataSource,
    private val appEnvironment: AppEnvironment,
    private val trackingService: TrackingService,
    userAccountInformationDataSource: UserAccountInformationDataSource,
    isBusinessUserUseCase: IsBusinessUserUseCase,
    private val logOutUseCase: LogOutUseCase,
    private val applicationScope: CoroutineScope,
) : ViewModel() {
    /**
     * A default Channel() has no buffer, so send waits until a collector takes the command.
     * Through receiveAsFlow each command reaches only one collector.
     */
    private val _uiCommands: Channel<SettingsOverviewUiCommands> = Channel()
    val uiCommands: Flow<SettingsOverviewUiCommands> = _uiCommands.receiveAsFlow()

    /**
     * Until the merged flow emits, subscribers see the default SettingsOverviewScreenUiState.
     * After that, userInformation is always Present. For example, hasAccessToBusiness true with
     * isBusinessUser false gives hasAccessToUpsellPath true, and a null name gives empty initials.
     */
    val uiState: StateFlow<SettingsOverviewScreenUiState> = combine(
        featureToggleDataSource.hasDeveloperOptions,
        featureToggleDataSource.hasAccessToBusiness,
        featureToggleDataSource.hasAccessToAi,
        featureToggleDataSource.hasAccessToTelephonySettings,
        featureToggleDataSource.hasAccessToPrimaryPhoneNumberInSettings,
        userAccountInformationDataSource.firstAndLastname,
        userAccountInformationDataSource.primaryPhoneNumber,
        isBusinessUserUseCase.isBusinessUser(),
        transform = { hasDeveloperOptions, hasAccessToBusiness, hasAccessToAi,
                      hasAccessToTelephonySettings, hasAccessToPrimaryPhoneNumberInSettings,
                      nameAndLastName, primaryPhoneNumber, isBusinessUser ->
            // Developer options are always shown in dev builds
            val withDeveloperOptions = hasDeveloperOptions || appEnvironment.isDev()
            val initials = nameAndLastName?.let { Initials.from(it) } ?: ""
            val formattedNumber = primaryPhoneNumber?.localFormattedNumber()
            val userInformation = SettingsOverviewUserInformation(
                initials = initials,
                formattedPrimaryPhoneNumber = formattedNumber,
            )
            SettingsOverviewScreenUiState(
                hasAccessToDeveloperSettings = withDeveloperOptions,
                hasAccessToBusiness = hasAccessToBusiness,
                hasAccessToAi = hasAccessToAi,
                hasAccessToTelephonySettings = hasAccessToTelephonySettings,
                hasAccessToPrimaryPhoneNumberInSettings = hasAccessToPrimaryPhoneNumberInSettings,
                userInformation = LoadingState.Present(userInformation),
                hasAccessToUpsellPath = hasAccessToBusiness && !isBusinessUser,
                isBusinessUser = isBusinessUser,
            )
        },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = SettingsOverviewScreenUiState(),
    )

    fun logout(logoutFromAllDevices: Boolean) {
        // This runs in the application scope rather than viewModelScope, so logout goes on even if
        // the view model is cleared when the screen closes.
        applicationScope.launch {
            if (logoutFromAllDevices) {
                // Each branch tracks the event before logging out.
                trackingService.trackLogoutFromAllDevices()
                logOutUseCase.logOutAllDevices()
            } else {
                trackingService.trackLogout()
                logOutUseCase.logoutOwnDevice()
            }
        }
    }

    fun openCarousel(carouselDeeplink: String) {
        viewModelScope.launch {
            // This suspends until the screen collects the command, which is why it is sent inside
            // a coroutine.
            _uiCommands.send(SettingsOverviewUiCommands.NavigateToCarousel(Uri.parse(carouselDeeplink)))
        }
    }

    fun trackClickUpsellButton() {
        trackingService.trackClickUpsellButtonSettingsOverview()
    }

    fun trackOpenSettingsMenu(settingsMenuName: String) {
        trackingService.trackOpenSettingsMenu(settingsMenuName)
    }
}
