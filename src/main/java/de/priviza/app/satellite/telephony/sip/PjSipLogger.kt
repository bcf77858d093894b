/*
 * Sends pjsua2 log entries to Timber under the PJSIP tag, strips the line prefix and appends the
 * current thread name.
 */
package de.priviza.app.satellite.telephony.sip

import timber.log.Timber

import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

class PjSipLogger : LogWriter() {

    companion object {}

    override fun write(entry: LogEntry) {
        val level: Int = entry.level
        val threadName = Thread.currentThread().name

        // skip the first 12 characters of the pjsip log line
        val message = entry.msg.trim().substring(12)
            .trim() // remove leading / trailing whitespace

        val logMessage = "$message (Executed on thread $threadName)"

        // Levels 1 to 4 map to error, warn, info and debug, and levels 5 and 6 are dropped; any
        // other level, such as 0, is logged as debug.
        when (level) {
            1 -> Timber.tag("PJSIP").e(logMessage)
            2 -> Timber.tag("PJSIP").w(logMessage)
            3 -> Timber.tag("PJSIP").i(logMessage)
            4 -> Timber.tag("PJSIP").d(logMessage)
            5, 6 -> {}
            else -> Timber.tag("PJSIP").d(logMessage)
        }
    }
}
