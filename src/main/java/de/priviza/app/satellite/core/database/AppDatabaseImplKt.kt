package de.priviza.app.satellite.core.database

import android.content.Context

import androidx.room.Room

fun initRoomDb(applicationContext: Context): AppDatabaseImpl {
    // A version change with no matching migration drops and recreates every table, losing all
    // stored rows. The file is its own: "satellite_db" belongs to ApplicationDatabase, whose
    // newer schema no longer holds the integration tables.
    return Room.databaseBuilder(
        applicationContext,
        AppDatabaseImpl::class.java,
        "satellite_integrations_db",
    )
        .fallbackToDestructiveMigration()
        .build()
}
