/*
 * Declares a read-only contract for app configuration: SIP TLS proxy addresses, feature flags, API
 * endpoint URLs, and porting-provider and integration sets. Consumers only read its properties,
 * and it declares no methods or call order.
 */
package de.priviza.app.satellite.core.domain.config.contract

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider

interface ConfigurationDataSource {
    /**
     * IPv6 and IPv4 proxies are separate values, and callers choose between them.
     */
    val sipTlsProxyAndroidV6: String
    val sipTlsProxyAndroidV4: String

    val isPlusEnabled: Boolean
    val isAppRatingEnabled: Boolean
    val isSupportChatBotEnabled: Boolean

    val apiAccountCreationUrl: String

    val apiFirebaseTokenUrl: String

    val apiEmailAlreadyTakenUrl: String

    val apiVerificationUrl: String

    val apiNumberUrl: String

    val apiChangeAddressUrl: String

    val apiTrackingUrl: String

    val apiBaseUrl: String
    val oknzServiceBaseUrl: String
    val organisationServiceBaseUrl: String
    val passwordResetUrl: String
    val apiChannelCallUrl: String

    val apiChannelVoicemailFileUrl: String

    val botcastEpisodesUrl: String

    /**
     * As a Set of data-class values, a provider equal in all four fields appears only once.
     */
    val numberPortingProviders: Set<PortingProvider>

    /**
     * Integrations listed first in the integration list.
     */
    val popularIntegrations: Set<IntegrationName>

    /**
     * Remote switch that enables OAuth integrations for every user.
     */
    val areOAuthIntegrationsEnabled: Boolean
}
