/*
 * Tracks one integration's sync state by id and name, with a nullable last contact-change instant.
 */
package de.priviza.app.satellite.core.domain.integrations.model

import kotlinx.datetime.Instant

data class IntegrationSyncState(val id: IntegrationSyncStateId,
                                val name: IntegrationName,
                                val lastContactChangeAt: Instant?
)
