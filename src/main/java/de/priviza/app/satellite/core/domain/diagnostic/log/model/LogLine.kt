/*
 * Models a captured log line and turns a list of them into per-day text reports. LogLevel wraps an
 * Android priority and names it. groupByDateAndFormat splits lines by local date and converts each
 * line to an IntermediateLine of strings. It then pads every column but the message to that day's
 * widest value and joins the lines with newlines.
 */
package de.priviza.app.satellite.core.domain.diagnostic.log.model

import android.util.Log

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toLocalDateTime

import de.priviza.app.satellite.core.common.time.TimezoneProvider

data class LogLine(
    val createdAt: Instant,
    val threadId: Long,
    val threadName: String,
    val level: LogLevel,
    val tag: String,
    val message: String,
) {
    @JvmInline
    value class LogLevel(val value: Int) {
        /**
         * Values outside the six android.util.Log priorities print as "UNKNOWN".
         */
        override fun toString(): String =
            when (value) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> "UNKNOWN"
            }
    }
}

/**
 * Map iteration follows each date's first appearance, because groupBy and mapValues keep insertion
 * order, and lines keep list order within a day.
 */
fun List<LogLine>.groupByDateAndFormat(timezoneProvider: TimezoneProvider): Map<LocalDate, String> =
    groupBy { logLine -> logLine.createdAt.toLocalDateTime(timezoneProvider.zoneId).date }
        .mapValues { (_, lines) ->
            lines.mapIndexed { index, line ->
                val createdAt = line.createdAt.toLocalDateTime(timezoneProvider.zoneId).toString()
                // Deltas are measured within a day's group, so each day's first line shows 0s, and
                // lines out of time order give negative durations.
                val delta = line.createdAt - (lines.getOrNull(index - 1)?.createdAt ?: line.createdAt)

                IntermediateLine(
                    createdAt = createdAt,
                    delta = delta.toString(),
                    threadName = line.threadName,
                    level = line.level.toString(),
                    tag = line.tag,
                    message = line.message,
                )
            }.let { intermediateLines ->
                // Column widths so that all lines of a day line up.
                val createdAtWidth = intermediateLines.maxOf { it.createdAt.length }
                // Each group holds at least one line, so maxOf never throws here.
                val deltaWidth = intermediateLines.maxOf { it.delta.length }
                val threadNameWidth = intermediateLines.maxOf { it.threadName.length }
                val levelWidth = intermediateLines.maxOf { it.level.length }
                val tagWidth = intermediateLines.maxOf { it.tag.length }

                intermediateLines.joinToString(separator = "\n") { logLine ->
                    "[${logLine.createdAt.padEnd(createdAtWidth)} | Δ ${logLine.delta.padEnd(deltaWidth)}] [${logLine.threadName.padEnd(threadNameWidth)}] [${logLine.level.padEnd(levelWidth)}] [${logLine.tag.padEnd(tagWidth)}]: ${logLine.message}"
                }
            }
        }
