/*
 * Holds one connected integration in serializable form; the name and the last-contact-change
 * instant are read and written through custom serializers, while id and sync state use default
 * serialization.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import de.priviza.app.satellite.core.domain.marketing.model.UnixInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RemoteConnectedIntegration(
    @Serializable(with = IntegrationNameSerializer::class)
    val name: IntegrationName,
    val id: String,
    @Serializable(with = UnixInstantSerializer::class)
    val lastContactChangeAt: Instant,
    val syncState: RemoteConnectedIntegrationSyncStatus,
)
