/*
 * Room database class behind the AppDatabase interface. The annotation fixes the four entity
 * tables and schema version 8, and Room generates the subclass that builds the DAOs and the open
 * helper. purgeDataOfAllTables gives callers a suspend entry point into Room's row-wiping
 * clearAllTables.
 */
package de.priviza.app.satellite.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import de.priviza.app.satellite.core.database.dao.IntegrationContactDao
import de.priviza.app.satellite.core.database.dao.IntegrationDao
import de.priviza.app.satellite.core.database.dao.TransferHistoryDao
import de.priviza.app.satellite.core.database.entity.ContactEntity
import de.priviza.app.satellite.core.database.entity.IntegrationEntity
import de.priviza.app.satellite.core.database.entity.PhoneNumberEntity
import de.priviza.app.satellite.core.database.entity.TransferHistoryEntity

@Database(
    entities = [TransferHistoryEntity::class, IntegrationEntity::class, ContactEntity::class, PhoneNumberEntity::class],
    version = 8,
)
abstract class AppDatabaseImpl : RoomDatabase(), AppDatabase {
    abstract override fun integrationDao(): IntegrationDao
    abstract override fun integrationContactDao(): IntegrationContactDao
    abstract override fun transferHistoryDao(): TransferHistoryDao

    /**
     * clearAllTables refuses to run on the main thread and deletes every row in one transaction,
     * so any caller must be running off the main thread.
     */
    override suspend fun purgeDataOfAllTables() {
        clearAllTables()
    }
}
