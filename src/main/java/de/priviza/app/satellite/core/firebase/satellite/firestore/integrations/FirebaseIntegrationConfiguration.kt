package de.priviza.app.satellite.core.firebase.satellite.firestore.integrations

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.marketing.model.URISerializer
import kotlinx.serialization.Serializable
import java.net.URI

/**
 * The URI fields use URISerializer because kotlinx.serialization has no built-in serializer for
 * java.net.URI. Only hasContactStreaming and faq have defaults, so input may omit them, while
 * every other field is required.
 */
@Serializable
data class FirebaseIntegrationConfiguration(
    val name: IntegrationName,
    val displayName: String,
    val logo: FirebaseIntegrationLogo,
    val isOAuth: Boolean,
    val isPremium: Boolean,
    val isEnabled: Boolean,
    val satelliteEnabled: Boolean,
    val hasContactStreaming: Boolean = false,
    @Serializable(with = URISerializer::class)
    val satelliteLandingPageUrl: URI,
    @Serializable(with = URISerializer::class) val bridgeUrl: URI,
    val faq: Map<String, String>? = null,
    val configurationValues: List<String>,
)
