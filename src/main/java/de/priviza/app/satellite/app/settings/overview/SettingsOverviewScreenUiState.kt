/*
 * Groups the settings overview screen state: boolean access flags plus the user information,
 * wrapped in LoadingState.
 */
package de.priviza.app.satellite.app.settings.overview

import de.priviza.app.satellite.core.common.flow.LoadingState

/**
 * Defaults hold before anything is known. Every flag is false except
 * hasAccessToPrimaryPhoneNumberInSettings, which starts true, and userInformation starts as
 * Loading.
 */
data class SettingsOverviewScreenUiState(
    val hasAccessToLegacyGroups: Boolean = false,
    val hasAccessToDeveloperSettings: Boolean = false,
    val hasAccessToBusiness: Boolean = false,
    val hasAccessToAi: Boolean = false,
    val hasAccessToTelephonySettings: Boolean = false,
    val hasAccessToPrimaryPhoneNumberInSettings: Boolean = true,
    val userInformation: LoadingState<SettingsOverviewUserInformation> = LoadingState.Loading,
    val hasAccessToUpsellPath: Boolean = false,
    val isBusinessUser: Boolean = false,
)
