/*
 * Maps a nullable IntegrationEntity to the domain IntegrationSyncState by wrapping id and name in
 * value types.
 */
package de.priviza.app.satellite.core.database.datasource

import de.priviza.app.satellite.core.database.entity.IntegrationEntity
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncState
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncStateId

/**
 * A null entity gives null; localVersionTimestamp becomes lastContactChangeAt unchanged.
 */
internal fun IntegrationEntity?.toIntegrationSyncState(): IntegrationSyncState? =
    this?.let { existing ->
  IntegrationSyncState(id = IntegrationSyncStateId(value = existing.id),
      name = IntegrationName(value = existing.integrationName),
      lastContactChangeAt = existing.localVersionTimestamp)
}
