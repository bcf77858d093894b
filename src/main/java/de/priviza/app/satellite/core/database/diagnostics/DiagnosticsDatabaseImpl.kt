/*
 * Room database base for diagnostics, which also serves as the DiagnosticsDatabase interface.
 */
package de.priviza.app.satellite.core.database.diagnostics

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

public abstract class DiagnosticsDatabaseImpl : RoomDatabase(), DiagnosticsDatabase {
    internal companion object {
        /**
         * Builds the database file diagnostics_db; with no migrations registered, a version change
         * drops and recreates all tables, discarding stored rows.
         */
        internal fun initialize(applicationContext: Context): DiagnosticsDatabase =
            Room.databaseBuilder(applicationContext, DiagnosticsDatabaseImpl::class.java, "diagnostics_db")
                .fallbackToDestructiveMigration(true)
                .build()
    }

    override fun purgeDataOfAllTables() = clearAllTables()
}
