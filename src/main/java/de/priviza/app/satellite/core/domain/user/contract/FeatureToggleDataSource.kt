package de.priviza.app.satellite.core.domain.user.contract

import uu.q0_2

/**
 * Each toggle is exposed through q0_2 rather than Flow. Only setAndroidBetaFlag writes here; every
 * other toggle is read-only.
 */
interface FeatureToggleDataSource {
    val hasDeveloperOptions: q0_2<Boolean>

    val hasAccessToAccountDeletionButton: q0_2<Boolean>

    val hasAccessToLogOutAllDevices: q0_2<Boolean>

    val hasAccessToTelephonySettings: q0_2<Boolean>

    val hasSmsAlpha: q0_2<Boolean>

    val hasAndroidLegacyTelephony: q0_2<Boolean>

    val hasAccessToPrimaryPhoneNumberInSettings: q0_2<Boolean>

    val hasGiftNewsletterRingtone: q0_2<Boolean>

    val hasAccessToPlayingAndTogglingPodcast: q0_2<Boolean>

    val hasAndroidBeta: q0_2<Boolean>

    suspend fun setAndroidBetaFlag()

    val hasAccessToNewsletterSection: q0_2<Boolean>

    val hasAccessToBusiness: q0_2<Boolean>

    val hasAccessToAi: q0_2<Boolean>
}
