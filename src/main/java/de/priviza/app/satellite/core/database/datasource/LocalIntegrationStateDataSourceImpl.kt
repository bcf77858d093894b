/*
 * Adapts IntegrationDao to the domain LocalIntegrationStateDataSource contract. On the way in it
 * unwraps IntegrationName and IntegrationSyncStateId into raw values, and on the way out it maps
 * rows into IntegrationSyncState. Each method is a single suspend call to the DAO, and no state is
 * held here.
 */
package de.priviza.app.satellite.core.database.datasource

import de.priviza.app.satellite.core.database.dao.IntegrationDao
import de.priviza.app.satellite.core.database.entity.IntegrationEntity
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationName
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncState
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationSyncStateId

import kotlinx.datetime.Instant

public class LocalIntegrationStateDataSourceImpl public constructor(
  private val integrationDao: IntegrationDao,
) : LocalIntegrationStateDataSource {
  public override suspend fun clearSyncState(id: Long): Unit =
      integrationDao.clearSyncStateForIntegration(id)

  public override suspend fun deleteIntegration(id: Long): Unit =
      integrationDao.deleteIntegration(id)

  /**
   * Unwraps the ids into a set, so duplicate values collapse before the DAO call.
   */
  public override suspend fun deleteIntegrations(ids: Set<IntegrationSyncStateId>): Unit =
      integrationDao.deleteIntegrations(ids.map { it.value }.toSet())

  /**
   * A null result from the DAO counts as empty, null entities are dropped, and the final set
   * removes equal states.
   */
  public override suspend fun getAll(): Set<IntegrationSyncState> =
      integrationDao.getAll().orEmpty().mapNotNull { entity -> entity.toIntegrationSyncState() }.toSet()

  public override suspend fun getIntegrationSyncStateByName(name: IntegrationName): IntegrationSyncState? =
      integrationDao.getIntegrationByName(name.value)?.toIntegrationSyncState()

  /**
   * New rows start with a null localVersionTimestamp, meaning no sync is recorded yet; returns
   * whatever Long the DAO insert yields.
   */
  public override suspend fun insertIntegrationSyncState(name: IntegrationName): Long =
      integrationDao.insert(IntegrationEntity(integrationName = name.value, localVersionTimestamp = null))

  public override suspend fun updateSyncState(id: Long, syncState: Instant) {
    integrationDao.updateSyncState(id, syncState)
  }
}
