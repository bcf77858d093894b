/*
 * Declares suspending journal storage: store one entry, read every entry, delete entries older
 * than an instant.
 */
package de.priviza.app.satellite.core.database.diagnostics.journal

import kotlinx.datetime.Instant

interface JournalDao {
    suspend fun insert(entry: JournalEntryEntity)

    suspend fun getEntries(): List<JournalEntryEntity>

    suspend fun deleteEntriesBefore(instant: Instant): Int
}
