/*
 * Exposes per-user feature toggles read from the Realtime Database as StateFlows, and writes the
 * android beta flag. A single shared flow listens to the user's featuretoggles node and falls back
 * to a default SatelliteFirebaseUserFeatureToggles. Each toggle property maps one field of that
 * object into its own StateFlow, seeded with a default value. The shared flow starts eagerly in
 * the application scope and replays its latest value, so toggle flows started later still get the
 * current state. The access flags are fixed at true and never read the database.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithNonNullDefault
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.tasks.await

class FeatureToggleDataSourceSatelliteImpl(
    private val database: DefaultDatabase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    private val logger: Logger,
    applicationScope: CoroutineScope
) :
    FeatureToggleDataSource {
    /**
     * Built once at construction, so every toggle flow below shares one database listener instead
     * of opening its own.
     */
    private val featureToggles = run {
        val defaultToggles = SatelliteFirebaseUserFeatureToggles()
        // The node path is built from the logged-in user's id, so it depends on the login
        // information.
        getLoginInformationUseCase.safeReference { loginInformation ->
            database.instance.getReference("users/${loginInformation.userId.id}/settings/featuretoggles")
        }.flatMapWithDefault(defaultToggles) {
            // Unknown properties are ignored, so extra keys under featuretoggles in the database
            // do not break mapping; defaultToggles is the fallback value.
            it.subscribeWithNonNullDefault(
                ignoreUnknownProperties = true,
                logger = logger,
                defaultValue = defaultToggles
            )
        }.shareIn(
            scope = applicationScope,
            started = SharingStarted.Eagerly,
            replay = 1
        ).onEach {
            // onEach comes after shareIn, so this runs inside each collector's flow. The log line
            // repeats once per active toggle flow, not once per database update.
            logger.v("FeatureToggles fetched: $it")
        }
    }

    /**
     * With WhileSubscribed, the upstream is collected only while this StateFlow has subscribers.
     * Between subscriptions, value keeps the last seen toggle, or the default if it never
     * collected.
     */
    override val hasAndroidBeta =
        featureToggles.map { it.androidBeta }.stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().androidBeta)
    override val hasDeveloperOptions =
        featureToggles.map { it.advancedSettings }
            .stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().advancedSettings)
    override val hasSmsAlpha =
        featureToggles.map { it.smsAlpha }.stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().hasNewSettings)
    val hasGroupsBeta =
        featureToggles.map { it.channelsClosedBeta }
            .stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().channelsClosedBeta)
    override val hasAndroidLegacyTelephony =
        featureToggles.map { it.androidLegacyTelephony }
            .stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().androidLegacyTelephony)
    override val hasGiftNewsletterRingtone =
        featureToggles.map { it.giftNewsletterRingtone }
            .stateIn(applicationScope, SharingStarted.WhileSubscribed(), SatelliteFirebaseUserFeatureToggles().giftNewsletterRingtone)
    // Eagerly: the integration screens read it once per click, where a WhileSubscribed value is
    // still the default.
    override val hasIntegrations =
        featureToggles.map { it.integrations }
            .stateIn(applicationScope, SharingStarted.Eagerly, SatelliteFirebaseUserFeatureToggles().integrations)
    /**
     * These are declared as StateFlow, so callers cannot change them; they always report true.
     */
    override val hasAccessToTelephonySettings: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToBusiness: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToAi: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToPrimaryPhoneNumberInSettings: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToAccountDeletionButton: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToPlayingAndTogglingPodcast: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToNewsletterSection: StateFlow<Boolean> = MutableStateFlow(true)
    override val hasAccessToLogOutAllDevices: StateFlow<Boolean> = MutableStateFlow(true)

    override suspend fun setAndroidBetaFlag() {
        // Reads the current user id once rather than observing it. A logged-out state logs an
        // error and returns without writing.
        val userId = getLoginInformationUseCase.userId.first()?.id ?: run {
            logger.e("Cannot set android beta flag because user is logged out")
            return
        }
        // Writes only the androidBeta child, leaving the other toggles untouched. await suspends
        // until the write task completes or fails.
        try {
            database.instance.getReference("users/$userId/settings/featuretoggles/androidBeta")
                .setValue(true)
                .await()
            logger.i("Successfully set androidBeta featureFlags to true for user $userId")
        } catch (ex: Exception) {
            // Failures are logged and swallowed, so callers get no signal that the write failed.
            logger.e(ex, "Failed to set androidBeta featureFlag for user: $userId")
        }
    }
}
