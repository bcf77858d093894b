package de.priviza.app.satellite.core.database.diagnostics.journal

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.JournalLine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Stores each entry as a row of the diagnostics database: its name as type, the time of writing and
 * the entry as JSON payload.
 */
internal class JournalImpl(
    private val coroutineScope: CoroutineScope,
    private val logger: Logger,
    private val clockProvider: ClockProvider,
    private val journalDao: JournalDao,
    private val ioDispatcher: CoroutineDispatcher,
) : Journal {

    /**
     * Returns at once; the row is written on ioDispatcher in coroutineScope. A failed write is only
     * logged.
     */
    override fun write(entry: Entry) {
        val createdAt = clockProvider.currentInstant()
        coroutineScope.launch(ioDispatcher) {
            try {
                journalDao.insert(
                    JournalEntryEntity(
                        type = entry.name,
                        createdAt = createdAt,
                        payload = Json.encodeToString(Entry.serializer(), entry),
                    ),
                )
            } catch (e: Exception) {
                logger.w(e, "Could not write journal entry ${entry.name}")
            }
        }
    }

    /**
     * All stored lines, oldest first.
     */
    override suspend fun read(): List<JournalLine> = withContext(ioDispatcher) {
        journalDao.getEntries()
            .sortedBy { it.createdAt }
            .map { JournalLine(type = it.type, createdAt = it.createdAt, payload = it.payload) }
    }
}
