/*
 * Declares a set of boolean feature toggles, each exposed as a StateFlow so callers can read the
 * current value directly or collect its changes.
 */
package de.priviza.app.satellite.core.domain.user.contract

import kotlinx.coroutines.flow.StateFlow

/**
 * Each toggle is exposed through StateFlow rather than Flow. Only setAndroidBetaFlag writes here; every
 * other toggle is read-only.
 */
interface FeatureToggleDataSource {
    val hasDeveloperOptions: StateFlow<Boolean>

    val hasAccessToAccountDeletionButton: StateFlow<Boolean>

    val hasAccessToLogOutAllDevices: StateFlow<Boolean>

    val hasAccessToTelephonySettings: StateFlow<Boolean>

    val hasSmsAlpha: StateFlow<Boolean>

    val hasAndroidLegacyTelephony: StateFlow<Boolean>

    val hasAccessToPrimaryPhoneNumberInSettings: StateFlow<Boolean>

    val hasGiftNewsletterRingtone: StateFlow<Boolean>

    val hasAccessToPlayingAndTogglingPodcast: StateFlow<Boolean>

    val hasAndroidBeta: StateFlow<Boolean>

    /**
     * Takes no value argument, so the implementation decides which value it stores; being suspend,
     * it must be called from a coroutine.
     */
    suspend fun setAndroidBetaFlag()

    val hasAccessToNewsletterSection: StateFlow<Boolean>

    val hasAccessToBusiness: StateFlow<Boolean>

    val hasAccessToAi: StateFlow<Boolean>

    val hasIntegrations: StateFlow<Boolean>
}
