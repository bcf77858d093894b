/*
 * Declares a journal: write takes an Entry without suspending, and read suspends to return
 * JournalLine records.
 */
package de.priviza.app.satellite.core.domain.diagnostic.journal.contract

import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.JournalLine

interface Journal {
    fun write(entry: Entry)

    suspend fun read(): List<JournalLine>
}
