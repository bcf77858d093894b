/*
 * Pairs a light and a dark logo URI, each encoded and decoded through URISerializer because both
 * fields are java.net.URI values.
 */
package de.priviza.app.satellite.core.firebase.satellite.firestore.integrations

import de.priviza.app.satellite.core.domain.marketing.model.URISerializer
import kotlinx.serialization.Serializable
import java.net.URI

@Serializable
data class FirebaseIntegrationLogo(
    @Serializable(URISerializer::class)
    val light: URI,
    @Serializable(URISerializer::class)
    val dark: URI,
)
