package de.priviza.app.satellite.core.firebase.satellite.firestore.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfiguration
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValue
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationLogo
import ls.a_2

/**
 * Maps field by field. satelliteEnabled becomes isSatelliteEnabled, each configuration value
 * string is wrapped in IntegrationConfigurationValue, and a null faq stays null without reaching
 * a_2.b_2.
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
        faqUrl = faq?.let { a_2.b_2(it) },
        configurationValues =
        configurationValues.map { name ->
            IntegrationConfigurationValue(
                name
            )
        },
    )

/**
 * Keeps the input order; an empty list gives an empty list.
 */
fun List<FirebaseIntegrationConfiguration>.toDomainObjects() = map { it.toDomainObject() }
