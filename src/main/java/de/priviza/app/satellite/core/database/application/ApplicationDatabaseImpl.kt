/*
 * Room database base class that builds the on-disk database and implements purging by clearing
 * every table through Room.
 */
package de.priviza.app.satellite.core.database.application

import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.Room

abstract class ApplicationDatabaseImpl :
    RoomDatabase(),
    ApplicationDatabase {
    companion object {
        internal fun initialize(applicationContext: Context): ApplicationDatabase =
            Room.databaseBuilder(
                applicationContext,
                ApplicationDatabaseImpl::class.java,
                "satellite_db",
            ).fallbackToDestructiveMigration(true).build()
    }

    override suspend fun purgeDataOfAllTables() {
        this.clearAllTables()
    }
}
