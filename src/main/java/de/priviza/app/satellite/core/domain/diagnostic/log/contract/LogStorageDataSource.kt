/*
 * Declares suspending log storage: write takes one LogLine, read returns a list.
 */
package de.priviza.app.satellite.core.domain.diagnostic.log.contract

import de.priviza.app.satellite.core.domain.diagnostic.log.model.LogLine

interface LogStorageDataSource {
    suspend fun write(log: LogLine)

    suspend fun read(): List<LogLine>
}
