package de.priviza.app.satellite.core.database.diagnostics.logging

import kotlinx.datetime.Instant

interface LogLineDao {
    suspend fun insert(logLine: LogLineEntity)

    /**
     * All stored lines, oldest first.
     */
    suspend fun getLogs(): List<LogLineEntity>

    /**
     * Returns the number of deleted rows.
     */
    suspend fun deleteEntriesBefore(instant: Instant): Int
}
