/*
 * Persists diagnostic log lines through the DAO, running every read and write on the injected IO
 * dispatcher and converting between domain and entity forms. Each write inserts first, then asks
 * the injected predicate whether cleanup is due and, if so, prunes old entries.
 */
package de.priviza.app.satellite.core.database.diagnostics.logging

import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.diagnostic.log.contract.LogStorageDataSource
import de.priviza.app.satellite.core.domain.diagnostic.log.model.LogLine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.days

private val RETENTION_PERIOD = 3.days

class LogStorageDataSourceImpl(
    private val clock: ClockProvider,
    private val logLineDao: LogLineDao,
    private val ioDispatcher: CoroutineDispatcher,
    private val databaseCleanupIsDue: () -> Boolean,
) : LogStorageDataSource {

    private suspend fun deleteLogsOlderThanThreeDays() {
        // The cutoff is the clock's current instant minus three days. For example, at day 10 noon,
        // rows created before day 7 noon are deleted.
        logLineDao.deleteEntriesBefore(clock.currentInstant() - RETENTION_PERIOD)
    }

    override suspend fun read(): List<LogLine> = withContext(ioDispatcher) {
        logLineDao.getLogs().map { it.toDomain() }
    }

    override suspend fun write(log: LogLine) = withContext(ioDispatcher) {
        logLineDao.insert(log.toEntity())

        // The predicate is checked after every insert, so it alone decides how often pruning runs.
        if (databaseCleanupIsDue()) {
            deleteLogsOlderThanThreeDays()
        }
    }
}
