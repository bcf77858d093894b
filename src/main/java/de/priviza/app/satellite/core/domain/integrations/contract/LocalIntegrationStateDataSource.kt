/*
 * Declares local storage of per-integration sync state rows: inserting by name returns a Long id,
 * the type that the clear, update and single delete calls take; the update stores an Instant as
 * the new sync state.
 */
package de.priviza.app.satellite.core.domain.integrations.contract

import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncState
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncStateId
import kotlinx.datetime.Instant

interface LocalIntegrationStateDataSource {
    suspend fun clearSyncState(id: Long)
    suspend fun getAll(): Set<IntegrationSyncState>
    suspend fun insertIntegrationSyncState(name: IntegrationName): Long
    suspend fun deleteIntegration(id: Long)
    suspend fun deleteIntegrations(ids: Set<IntegrationSyncStateId>)
    suspend fun getIntegrationSyncStateByName(name: IntegrationName): IntegrationSyncState?
    suspend fun updateSyncState(id: Long, syncState: Instant)
}
