/*
 * Room DAO for integration rows, each with an id, a name and a nullable local version timestamp.
 * The timestamp goes through the Instant converter, so it is stored in whole seconds.
 */
package de.priviza.app.satellite.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import de.priviza.app.satellite.core.database.entity.IntegrationEntity
import kotlinx.datetime.Instant

@Dao
interface IntegrationDao {
    @Insert
    suspend fun insert(integration: IntegrationEntity): Long

    @Query("SELECT * FROM integrations")
    suspend fun getAll(): List<IntegrationEntity>?

    @Query("SELECT * FROM integrations WHERE integration_name = :integrationName")
    suspend fun getIntegrationByName(integrationName: String): IntegrationEntity?

    @Query("UPDATE integrations SET local_version_timestamp = :syncState WHERE id = :id")
    fun updateSyncState(id: Long, syncState: Instant)

    /**
     * Sets the timestamp back to null, so the integration reads as never synced.
     */
    @Query("UPDATE integrations SET local_version_timestamp = null  WHERE id = :id")
    fun clearSyncStateForIntegration(id: Long)

    @Query("DELETE FROM integrations WHERE id = :id")
    suspend fun deleteIntegration(id: Long)

    @Query("DELETE FROM integrations WHERE id IN (:ids)")
    suspend fun deleteIntegrations(ids: Set<Long>)
}
