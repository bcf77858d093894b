package de.priviza.app.satellite.core.firebase.common

import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource

import flow.StateFlow
import flow.StateFlows

/**
 * Every toggle reads false and setAndroidBetaFlag does nothing, so every gated feature stays off.
 */
class FeatureToggleDataSourceNoOpImpl : FeatureToggleDataSource {
    override suspend fun setAndroidBetaFlag() = Unit
    override val hasGiftNewsletterRingtone: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAndroidBeta: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToAccountDeletionButton: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAndroidLegacyTelephony: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasSmsAlpha: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToNewsletterSection: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToPlayingAndTogglingPodcast: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToLogOutAllDevices: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToTelephonySettings: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToPrimaryPhoneNumberInSettings: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToAi: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasDeveloperOptions: StateFlow<Boolean>
        get() = StateFlows.of(false)
    override val hasAccessToBusiness: StateFlow<Boolean>
        get() = StateFlows.of(false)
}
