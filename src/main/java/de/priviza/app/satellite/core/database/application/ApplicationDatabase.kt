/*
 * Database contract: hands out the transfer-history DAO and empties all tables.
 */
package de.priviza.app.satellite.core.database.application

import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao

interface ApplicationDatabase {
    fun transferHistoryDao(): TransferHistoryDao

    suspend fun purgeDataOfAllTables()
}
