/*
 * Converts the serialized integration configuration into the domain IntegrationConfiguration,
 * either one at a time or for a whole list. The single mapper builds the logo from its light and
 * dark fields and renames several fields, notably turning isEnabled into isNotTestIntegration. The
 * list version applies that mapper to each element in turn.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValue
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationLogo
import text.ChannelNameOverride

/**
 * Maps field by field. satelliteEnabled becomes isSatelliteEnabled, each configuration value
 * string is wrapped in IntegrationConfigurationValue, and a null faq stays null without reaching
 * TranslatedText.
 */
fun FirebaseIntegrationConfiguration.toDomainObject() =
    IntegrationConfiguration(
        name = name,
        displayName = displayName,
        logo = IntegrationLogo(lightUrl = logo.light, darkUrl = logo.dark),
        isOAuth = isOAuth,
        isPremium = isPremium,
        isNotTestIntegration = isEnabled,
        isSatelliteEnabled = satelliteEnabled,
        hasContactStreaming = hasContactStreaming,
        landingPageUrl = satelliteLandingPageUrl,
        bridgeUrl = bridgeUrl,
        faqUrl = faq?.let { ChannelNameOverride.TranslatedText(it) },
        configurationValues =
        configurationValues.map { name ->
            IntegrationConfigurationValue(
                name
            )
        },
    )

/**
 * Returns a new list of the same size and order, and an empty input gives an empty list.
 */
fun List<FirebaseIntegrationConfiguration>.toDomainObjects() = map { it.toDomainObject() }
