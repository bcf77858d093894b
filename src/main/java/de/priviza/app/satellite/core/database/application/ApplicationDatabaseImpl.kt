package de.priviza.app.satellite.core.database.application

import android.content.Context
import t8.b0_2
import t8.s_2

abstract class ApplicationDatabaseImpl :
    b0_2(),
    ApplicationDatabase {
    companion object {
        /**
         * Opens the database file named "satellite_db" using the application context.
         */
        internal fun initialize(applicationContext: Context): ApplicationDatabase =
            s_2.a(
                applicationContext,
                ApplicationDatabaseImpl::class.java,
                "satellite_db",
            ).f(true).d()
    }

    override suspend fun purgeDataOfAllTables() {
        // The generated subclass limits this to transfer_history_table.
        this.clearAllTables()
    }
}
