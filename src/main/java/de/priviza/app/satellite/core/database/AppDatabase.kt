package de.priviza.app.satellite.core.database

import de.priviza.app.satellite.core.database.dao.IntegrationContactDao
import de.priviza.app.satellite.core.database.dao.IntegrationDao
import de.priviza.app.satellite.core.database.dao.TransferHistoryDao

/**
 * Interface for our database.
 * Currently, there is only one implementation
 */
interface AppDatabase {
    fun integrationDao(): IntegrationDao
    fun integrationContactDao(): IntegrationContactDao
    fun transferHistoryDao(): TransferHistoryDao
    /**
     * Deletes the rows of every table but keeps the schema. The Room implementation throws if
     * called on the main thread.
     */
    suspend fun purgeDataOfAllTables()
}
