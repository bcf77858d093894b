package de.priviza.app.satellite.client.logging

import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.domain.diagnostic.log.contract.LogStorageDataSource
import de.priviza.app.satellite.core.domain.diagnostic.log.model.LogLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Stores every log line in the diagnostics database, where the send-logs job reads them back.
 * The thread and time are taken when the line is logged; the write runs in the application scope.
 */
class SQLiteTree(
    private val clockProvider: ClockProvider,
    private val applicationScope: CoroutineScope,
    private val logStorageDataSource: LogStorageDataSource,
) : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String? {
        return TagUtils.sanitizeClassNameFromStackElementTag(element)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val thread = Thread.currentThread()
        val logLine = LogLine(
            createdAt = clockProvider.currentInstant(),
            threadId = thread.id,
            threadName = thread.name,
            level = LogLine.LogLevel(priority),
            // PJSIP logs keep their own tag, all other logs use the class tag
            tag = if (tag != "PJSIP") TagUtils.createClassTag() else tag,
            message = message,
        )
        applicationScope.launch {
            logStorageDataSource.write(logLine)
        }
    }
}
