/*
 * Reports every feature flag as off, and its beta-flag setter does nothing. Each flag getter
 * builds a new MutableStateFlow holding false on every read. As a result, collectors never see a
 * change and no two reads share the same flow instance.
 */
package de.priviza.app.satellite.core.firebase.common

import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FeatureToggleDataSourceNoOpImpl : FeatureToggleDataSource {
    /**
     * Returns Unit without storing anything, so hasAndroidBeta still reads false after this call.
     */
    override suspend fun setAndroidBetaFlag() = Unit
    override val hasGiftNewsletterRingtone: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAndroidBeta: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToAccountDeletionButton: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAndroidLegacyTelephony: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasSmsAlpha: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToNewsletterSection: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToPlayingAndTogglingPodcast: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToLogOutAllDevices: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToTelephonySettings: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToPrimaryPhoneNumberInSettings: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToAi: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasDeveloperOptions: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasAccessToBusiness: StateFlow<Boolean>
        get() = MutableStateFlow(false)
    override val hasIntegrations: StateFlow<Boolean>
        get() = MutableStateFlow(false)
}
