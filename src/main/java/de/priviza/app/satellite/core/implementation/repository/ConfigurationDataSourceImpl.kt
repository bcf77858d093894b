/*
 * Reads app settings from a remote config source and exposes them through the
 * ConfigurationDataSource contract. The init block reads each value once at construction. It
 * passes most URLs through normalizeEndpoint, logs each result at debug level and stores it in a
 * val, so later changes in the remote source do not reach those fields. Two settings arrive as
 * JSON. popularIntegrations is decoded once in init, while numberPortingProviders is a getter that
 * reads and decodes its JSON again on every access.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.config.contract.ConfigurationDataSource
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.core.implementation.model.PortingProviderJsonSchema
import endpoint.normalizeEndpoint
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ConfigurationDataSourceImpl(
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val logger: Logger
) : ConfigurationDataSource {
    /**
     * None of these vals has an initializer, so each must be assigned exactly once in init;
     * dropping or repeating an assignment there will not compile.
     */
    override val oknzServiceBaseUrl: String
    override val organisationServiceBaseUrl: String
    override val passwordResetUrl: String
    override val apiTrackingUrl: String
    override val apiVerificationUrl: String
    override val apiChangeAddressUrl: String
    override val apiChannelVoicemailFileUrl: String
    override val apiBaseUrl: String
    override val apiEmailAlreadyTakenUrl: String
    override val apiNumberUrl: String
    override val apiFirebaseTokenUrl: String
    override val apiAccountCreationUrl: String
    override val isSupportChatBotEnabled: Boolean
    override val isAppRatingEnabled: Boolean
    override val isPlusEnabled: Boolean
    override val apiChannelCallUrl: String
    override val sipTlsProxyAndroidV4: String
    override val sipTlsProxyAndroidV6: String
    override val botcastEpisodesUrl: String
    override val popularIntegrations: Set<IntegrationName>
    override val areOAuthIntegrationsEnabled: Boolean

    /**
     * Computed on each read, so it reflects the remote value at that moment and repeats the decode
     * and the logging every time it is accessed.
     */
    override val numberPortingProviders: Set<PortingProvider>
        get() {
            val json = remoteConfigDataSource.numberPortingProviders
            // Falls back to an empty array when the JSON is missing or cannot be decoded.
            val schemas: Array<PortingProviderJsonSchema> =
                try {
                    // Null and empty strings both skip decoding and log a warning instead of
                    // throwing.
                    if (!json.isNullOrEmpty()) {
                        val decoded: Array<PortingProviderJsonSchema>? =
                            Json.decodeFromString<Array<PortingProviderJsonSchema>>(json)
                        if (decoded != null) {
                            logger.v(
                                "Converted json '$json' to object of type " +
                                    "${Array<PortingProviderJsonSchema>::class.java.simpleName}."
                            )
                            decoded
                        } else {
                            logger.d(
                                "Could not convert json '$json' to object of type " +
                                    "${Array<PortingProviderJsonSchema>::class.java.simpleName}. Returning default value."
                            )
                            emptyArray()
                        }
                    } else {
                        logger.w(
                            "Tried to decode empty JSON string to class " +
                                "${Array<PortingProviderJsonSchema>::class.java.simpleName}. Returning default value."
                        )
                        emptyArray()
                    }
                } catch (e: Exception) {
                    logger.w(
                        e,
                        "Could not decode object of type ${Array<PortingProviderJsonSchema>::class.java.simpleName}" +
                            " from json '$json'. Returning default value."
                    )
                    emptyArray()
                }
            // Each schema is turned into a domain PortingProvider, and toSet drops entries that
            // compare equal. For example, a JSON array listing the same provider twice yields a
            // set with one element if the two mapped values are equal.
            return schemas
                .map(PortingProviderJsonSchema::toPortingProvider)
                .toSet()
                .also { logger.d("RemoteConfig: numberPortingProviders are $it") }
        }

    /**
     * Assignments run in this order at construction, and each reads the remote source exactly
     * once. An exception from any plain read aborts construction of the whole object.
     */
    init {
        isAppRatingEnabled =
            remoteConfigDataSource.isAppRatingEnabled
                .also { logger.d("RemoteConfig: isAppRatingEnabled is $it") }

        organisationServiceBaseUrl =
            remoteConfigDataSource.organisationServiceBaseUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: organisationServiceBaseUrl is $it") }

        passwordResetUrl = remoteConfigDataSource
            .passwordResetUrl
            .normalizeEndpoint()
            .also { logger.d("RemoteConfig: passwordResetUrl returns $it") }

        isSupportChatBotEnabled =
            remoteConfigDataSource.isSupportChatBotEnabled
                .also { logger.d("RemoteConfig: isSupportChatBotEnabled is $it") }

        // Unlike most URLs here, this value is stored as returned, without normalizeEndpoint. The
        // same holds for the two SIP proxy values and botcastEpisodesUrl.
        apiTrackingUrl =
            remoteConfigDataSource.apiTrackingUrl
                .also { logger.d("RemoteConfig: apiTrackingUrl is $it") }

        apiVerificationUrl =
            remoteConfigDataSource.apiVerificationUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: getApiVerificationUrl is $it") }

        apiChangeAddressUrl =
            remoteConfigDataSource.apiChangeAddressUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiChangeAddressUrl is $it") }

        apiBaseUrl =
            remoteConfigDataSource.apiBaseUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiBaseUrl is $it") }

        apiEmailAlreadyTakenUrl =
            remoteConfigDataSource.apiEmailAlreadyTakenUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiEmailAlreadyTakenUrl is $it") }

        apiChannelVoicemailFileUrl =
            remoteConfigDataSource.apiChannelVoicemailFileUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiChannelVoicemailFileUrl is $it") }

        isPlusEnabled =
            remoteConfigDataSource
                .isPlusEnabled
                .also { logger.d("RemoteConfig: isPlusEnabled are $it") }

        apiChannelCallUrl =
            remoteConfigDataSource
                .apiChannelCallUrl
                .normalizeEndpoint()
                .also { logger.d("apiChannelCallUrl is $it") }

        // The field is filled from the source's onkzServiceUrl property, and the log line uses
        // that source name.
        oknzServiceBaseUrl =
            remoteConfigDataSource.onkzServiceUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: onkzServiceUrl is $it") }

        sipTlsProxyAndroidV4 = remoteConfigDataSource
            .sipTlsProxyAndroidV4
            .also { logger.d("RemoteConfig: sipTlsProxyAndroidV4 is $it") }

        sipTlsProxyAndroidV6 = remoteConfigDataSource
            .sipTlsProxyAndroidV6
            .also { logger.d("RemoteConfig: sipTlsProxyAndroidV6 is $it") }

        botcastEpisodesUrl = remoteConfigDataSource.botcastEpisodesUrl
            .also { logger.d("RemoteConfig: botcastEpisodesUrl is $it") }

        apiNumberUrl =
            remoteConfigDataSource.apiNumberUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiNumberUrl is $it") }

        apiFirebaseTokenUrl =
            remoteConfigDataSource.apiFirebaseTokenUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiFirebaseTokenUrl is: $it") }

        apiAccountCreationUrl =
            remoteConfigDataSource.apiAccountCreationUrl
                .normalizeEndpoint()
                .also { logger.d("RemoteConfig: apiAccountCreationUrl is: $it") }

        // A JSON array of integration names; missing or undecodable JSON gives an empty set.
        popularIntegrations =
            try {
                // Decodes a flat array of strings, so ["a","b"] becomes a set of two
                // IntegrationName values. An object, a non-string element or an empty string
                // throws and is caught below.
                Json.decodeFromString<List<String>>(remoteConfigDataSource.popularIntegrations)
                    .map(::IntegrationName)
                    .toSet()
            } catch (e: Exception) {
                // Catching here means a malformed value yields an empty set instead of failing
                // construction, unlike the plain reads above.
                logger.w(e, "Could not decode popularIntegrations. Returning default value.")
                emptySet()
            }.also { logger.d("RemoteConfig: popularIntegrations are $it") }

        areOAuthIntegrationsEnabled =
            remoteConfigDataSource.areOAuthIntegrationsEnabled
                .also { logger.d("RemoteConfig: areOAuthIntegrationsEnabled is $it") }
    }
}
