/*
 * Holds one integration's static description: display name, logo, flags, addresses and
 * configuration values. isPremium and bridgeUrl are private, yet they still take part in the
 * generated equals and hashCode.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import text.ChannelNameOverride
import java.net.URI

data class IntegrationConfiguration(
    val name: IntegrationName,
    val displayName: String,
    val logo: IntegrationLogo,
    val isOAuth: Boolean,
    private val isPremium: Boolean,
    val isNotTestIntegration: Boolean,
    val isSatelliteEnabled: Boolean,
    val hasContactStreaming: Boolean,
    val landingPageUrl: URI,
    private val bridgeUrl: URI,
    val faqUrl: ChannelNameOverride?,
    val configurationValues: List<IntegrationConfigurationValue>,
)
