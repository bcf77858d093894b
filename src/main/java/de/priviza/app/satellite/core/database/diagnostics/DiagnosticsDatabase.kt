/*
 * Abstracts the diagnostics database as journal and log-line DAO accessors plus a purge call, with
 * no Room types exposed.
 */
package de.priviza.app.satellite.core.database.diagnostics

import de.priviza.app.satellite.core.database.diagnostics.journal.JournalDao
import de.priviza.app.satellite.core.database.diagnostics.logging.LogLineDao

interface DiagnosticsDatabase {
    fun journalDao(): JournalDao

    fun logLineDao(): LogLineDao

    fun purgeDataOfAllTables()
}
