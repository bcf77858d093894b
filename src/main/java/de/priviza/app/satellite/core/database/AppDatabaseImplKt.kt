package de.priviza.app.satellite.core.database

import android.content.Context

import androidx.room.Room

fun initRoomDb(applicationContext: Context): AppDatabaseImpl {
    // A version change with no matching migration drops and recreates every table, losing all
    // stored rows.
    return Room.databaseBuilder(
        applicationContext,
        AppDatabaseImpl::class.java,
        "satellite_db",
    )
        .fallbackToDestructiveMigration()
        .build()
}
