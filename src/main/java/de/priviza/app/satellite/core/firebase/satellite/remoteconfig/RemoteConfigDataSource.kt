/*
 * Exposes the app's remote settings by wrapping a FirebaseRemoteConfig instance: construction sets
 * a one-second fetch interval, registers local defaults for every RemoteConfigKeys entry and
 * starts an asynchronous fetch-and-activate. Constructor-assigned vals are read once during init,
 * so they keep whatever values were active at that moment, while the getter-backed properties read
 * again on each access and see later activations. The login flag is a Flow that emits the current
 * value and then re-emits when that key is updated remotely. All reads go through
 * getStringWithDefault, which maps an enum key to its lowercase name and falls back to the key's
 * local default when the value is empty.
 */
package de.priviza.app.satellite.core.firebase.satellite.remoteconfig

import android.os.Build

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfigSettings

import de.priviza.app.satellite.core.common.logging.Logger

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json

/**
 * The passed remoteConfig is configured and fetched in init, so any other user of the same
 * instance shares those settings and activated values.
 */
class RemoteConfigDataSource(
    private val logger: Logger,
    private val remoteConfig: FirebaseRemoteConfig,
) {
    /**
     * The plain vals from here down are assigned once in init and are never re-read, unlike the
     * getter properties below.
     */
    val apiAccountCreationUrl: String
    val apiEmailAlreadyTakenUrl: String
    val apiNumberUrl: String
    val organisationServiceBaseUrl: String
    val isSupportChatBotEnabled: Boolean
    val passwordResetUrl: String
    val numberPortingProviders: String
    val isAppRatingEnabled: Boolean
    val isPlusEnabled: Boolean
    val apiChannelVoicemailFileUrl: String
    val apiChannelCallUrl: String
    val onkzServiceUrl: String
    val sipTlsProxyAndroidV4: String
    val sipTlsProxyAndroidV6: String
    /**
     * Built with callbackFlow, so it is cold: each collector registers its own update listener and
     * gets its own initial value.
     */
    val isLoginWithPrivizaEnabled: Flow<Boolean>
    val botcastEpisodesUrl: String
    val apiBaseUrl: String
    val apiFirebaseTokenUrl: String
    val apiTrackingUrl: String
    val apiChangeAddressUrl: String
    val apiVerificationUrl: String

    /**
     * Each getter property queries remoteConfig on every access, so values activated after
     * construction become visible here.
     */
    val privizaAppWebEditOpeningHoursUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.PRIVIZA_APP_WEB_EDIT_OPEN_HOURS_URL)

    val privizaAppWebEditChannelUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.PRIVIZA_APP_WEB_EDIT_CHANNEL_URL)

    val privizaAppWebEditOrgUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.PRIVIZA_APP_WEB_EDIT_ORG_URL)

    /**
     * String.toBoolean is true only for "true" in any letter case; any other text, including "1"
     * or "yes", gives false.
     */
    val reverseOnboardingUserSwitchOptions: Boolean
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.REVERSE_ONBOARDING_SWITCH_ORDER).toBoolean()

    /**
     * Decoded on every access; an empty string or any decoding error yields
     * CallRatingSettings(false, 0, 0) instead of throwing.
     */
    val callRating: CallRatingSettings
        get() {
            val json = getStringWithDefault(remoteConfig, RemoteConfigKeys.CALL_RATING)
            return try {
                // getStringWithDefault already substitutes the key's default for an empty value,
                // so this branch only runs when that default is itself empty.
                if (json.isEmpty()) {
                    CallRatingSettings(false, 0, 0).also {
                        logger.w("Could not decode object of type ${CallRatingSettings::class.simpleName} from json: '$json'. Using default value $it instead.")
                    }
                } else {
                    // The default Json configuration rejects unknown fields, so an extra field in
                    // the remote JSON throws and falls through to the catch branch.
                    Json.decodeFromString(CallRatingSettings.serializer(), json)
                }
            } catch (exception: Exception) {
                // On API 26 and above the message includes the type's simple name; below that it
                // is logged without it, and both paths then log the fallback value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    logger.e(exception, "Could not decode object of type ${CallRatingSettings::class.simpleName} from json. '$json'")
                } else {
                    logger.e(exception, "Could not decode object from json. '$json'")
                }
                CallRatingSettings(false, 0, 0).also {
                    logger.i(exception, "Could not decode object - using default value instead: $it")
                }
            }
        }

    val androidConnectionServiceDeviceBlocklist: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.ANDROID_CONNECTION_SERVICE_DEVICE_BLOCKLIST)

    val apiChannelLeaveUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_CHANNEL_LEAVE_URL)

    val apiChannelAnnouncementsUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_CHANNEL_ANNOUNCEMENTS_URL)

    val availableCountries: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.AVAILABLE_COUNTRIES)

    val onboardingBusinessPricing: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.ONBOARDING_BUSINESS_PRICING)

    val flatratePlusPricing: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.FLATRATE_PLUS_PRICING)

    val businessAccountCreationUrlAndroid: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.BUSINESS_ACCOUNT_CREATION_URL_ANDROID)

    val supportFaqUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.SUPPORT_FAQ_URL)

    val popularIntegrations: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.POPULAR_INTEGRATIONS)

    val areOAuthIntegrationsEnabled: Boolean
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.OAUTH_INTEGRATIONS_ENABLED).toBoolean()

    val businessAccountServiceEnabled: Boolean
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.BUSINESS_ACCOUNT_SERVICE_ENABLED).toBoolean()

    val businessAccountServiceUrl: String
        get() = getStringWithDefault(remoteConfig, RemoteConfigKeys.BUSINESS_ACCOUNT_SERVICE_URL)

    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // A one-second minimum interval means fetchAndActivate is effectively not held back by
            // the locally cached result.
            minimumFetchIntervalInSeconds = 1
        })

        // Registered asynchronously and keyed by lowercase enum names, the same form every lookup
        // in this class uses.
        remoteConfig.setDefaultsAsync(DEFAULT_REMOTE_CONFIG_VALUES)

        // activate possible remote changes
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // Only logged; a failed sync is not retried, and reads keep returning the
                // previously active or default values.
                logger.d("Remote config sync successful: ${it.isSuccessful}")
                if (!it.isSuccessful) {
                    logger.w("Remote config sync error message: ${it.exception}")
                }
            }

        // These reads run right after fetchAndActivate starts, so they reflect values active now,
        // not the result of that fetch.
        apiAccountCreationUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_ACCOUNT_CREATION_URL)
        apiEmailAlreadyTakenUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_EMAIL_ALREADY_TAKEN_URL)
        apiTrackingUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_TRACKING_URL)
        apiNumberUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_FREEZE_NUMBER_URL)
        isAppRatingEnabled = getStringWithDefault(remoteConfig, RemoteConfigKeys.APP_RATING_ENABLE).toBoolean()
        organisationServiceBaseUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.ORGANISATION_SERVICE_BASE_URL)
        passwordResetUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.PASSWORD_RESET_URL)
        isSupportChatBotEnabled = getStringWithDefault(remoteConfig, RemoteConfigKeys.CHATBOT_ENABLED).toBoolean()
        numberPortingProviders = getStringWithDefault(remoteConfig, RemoteConfigKeys.PORTING_PROVIDER_LIST)
        apiChannelVoicemailFileUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_CHANNEL_VOICEMAIL_FILE_URL)
        isPlusEnabled = getStringWithDefault(remoteConfig, RemoteConfigKeys.ANDROID_PLUS_ENABLE).toBoolean()
        apiChannelCallUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_CHANNEL_CALL_URL)
        onkzServiceUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_ONKZ_URL)
        sipTlsProxyAndroidV4 = getStringWithDefault(remoteConfig, RemoteConfigKeys.SIP_TLS_PROXY_ANDROID_V4)
        sipTlsProxyAndroidV6 = getStringWithDefault(remoteConfig, RemoteConfigKeys.SIP_TLS_PROXY_ANDROID_V6)
        botcastEpisodesUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.BOTCAST_EPISODES_URL)
        apiBaseUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_BASE_URL)
        apiFirebaseTokenUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_FIREBASE_TOKEN_URL)
        // Only builds the Flow; nothing is registered with Remote Config until a collector starts
        // collecting.
        isLoginWithPrivizaEnabled = fetchRemoteConfigLiveUpdatesForBooleans(RemoteConfigKeys.ENABLE_LOGIN_WITH_PRIVIZA)
        apiChangeAddressUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_CHANGE_ADDRESS_URL)
        apiVerificationUrl = getStringWithDefault(remoteConfig, RemoteConfigKeys.API_VERIFICATION_URL_V2)
    }

    /**
     * @param booleanRemoteConfigKey the key for boolean remote config value to be live updated.
     */
    private fun fetchRemoteConfigLiveUpdatesForBooleans(booleanRemoteConfigKey: RemoteConfigKeys): Flow<Boolean> =
        callbackFlow {
            // The listener is registered before the initial value is read, so a change arriving in
            // between is still delivered to this collector.
            val registration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onError(error: FirebaseRemoteConfigException) {
                    logger.w("RemoteConfig live update error: ${error.message}")
                }

                override fun onUpdate(configUpdate: ConfigUpdate) {
                    // updatedKeys holds the remote parameter names, so the enum name is lowercased
                    // to match; updates to other keys are ignored here.
                    if (configUpdate.updatedKeys.contains(booleanRemoteConfigKey.name.lowercase())) {
                        // Updated values are only fetched, not active, so activate() must finish
                        // before reads return the new value.
                        remoteConfig.activate().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val value = getStringWithDefault(remoteConfig, booleanRemoteConfigKey)
                                logger.d("RemoteConfig live update for boolean ${booleanRemoteConfigKey.name.lowercase()} successful with: $value")
                                // trySend does not suspend inside the callback; if the channel is
                                // closed or its buffer full, the value is dropped and the result
                                // is discarded.
                                trySend(value.toBoolean()).isSuccess
                            } else {
                                logger.w("RemoteConfig live update for boolean ${booleanRemoteConfigKey.name.lowercase()} failed with error: ${task.exception}")
                            }
                        }
                    }
                }
            })

            // send the initial retrieved value so that we have a value right away,
            // instead of having to wait until an updated is received from RemoteConfig
            val value = remoteConfig.getBoolean(booleanRemoteConfigKey.name.lowercase())
            // send suspends until the value is buffered, so collectors get a value immediately
            // rather than waiting for the first remote change.
            send(value)

            // Keeps the flow alive until the collector cancels, then removes this collector's
            // listener so no callbacks outlive it.
            awaitClose { registration.remove() }
        }

    /**
     * Fetches the remote config value for the given key or its default value defined in DEFAULT_REMOTE_CONFIG_VALUES
     * if either the value can not be retrieved from remote config, or when the retrieved value is empty.
     */
    private fun getStringWithDefault(
        remoteConfig: FirebaseRemoteConfig,
        key: RemoteConfigKeys,
    ): String {
        // getString yields an empty string when neither a remote nor a registered default exists,
        // which can happen while setDefaultsAsync is still pending.
        return remoteConfig
            .getString(key.name.lowercase()) // get retrieved value w/ fallback to default defined locally & log result
            .let { retrievedValue ->
                if (retrievedValue.isEmpty()) {
                    logger.d("Remote Config key '${key.name.lowercase()}' value equals default value: '${key.defaultValue}'")
                    key.defaultValue
                } else {
                    logger.d("RemoteConfig: ${key.name} is: $retrievedValue")
                    retrievedValue
                }
            }
    }

    companion object {
        /**
         * Built once when the class loads, holding one entry per RemoteConfigKeys entry; for
         * example API_BASE_URL maps to "api_base_url" with that key's defaultValue.
         */
        private val DEFAULT_REMOTE_CONFIG_VALUES = mutableMapOf<String, Any>().also {
            RemoteConfigKeys.entries.forEach { remoteConfigKey ->
                it[remoteConfigKey.name.lowercase()] = remoteConfigKey.defaultValue
            }
        }
    }
}
