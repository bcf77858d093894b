/*
 * Supplies FeatureToggleDataSource with fixed feature flags: each exposed flag is a
 * MutableStateFlow that starts false, so collectors see every such feature as off. Nothing in this
 * class writes a new value to any flag.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import kotlinx.coroutines.flow.MutableStateFlow

class FeatureToggleDataSourcePrivizaImpl : FeatureToggleDataSource {
    /**
     * These properties are inferred as MutableStateFlow, so code holding this concrete class can
     * change a flag by assigning its value.
     */
    override val hasAndroidLegacyTelephony = MutableStateFlow(false)
    override val hasDeveloperOptions = MutableStateFlow(false)
    override val hasAndroidBeta = MutableStateFlow(false)
    override val hasSmsAlpha = MutableStateFlow(false)
    override val hasAccessToTelephonySettings = MutableStateFlow(false)
    private val hasGroupsBeta = MutableStateFlow(false)
    override val hasAccessToBusiness = MutableStateFlow(false)
    override val hasAccessToAi = MutableStateFlow(false)
    override val hasAccessToPrimaryPhoneNumberInSettings = MutableStateFlow(false)
    override val hasAccessToAccountDeletionButton = MutableStateFlow(false)
    override val hasAccessToPlayingAndTogglingPodcast = MutableStateFlow(false)
    override val hasAccessToNewsletterSection = MutableStateFlow(false)
    override val hasAccessToLogOutAllDevices = MutableStateFlow(false)
    override val hasGiftNewsletterRingtone = MutableStateFlow(false)
    override val hasIntegrations = MutableStateFlow(false)
    override suspend fun setAndroidBetaFlag() {}
}
