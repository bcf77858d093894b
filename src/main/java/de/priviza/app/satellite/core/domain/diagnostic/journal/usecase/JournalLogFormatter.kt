/*
 * Renders journal lines in list order as newline-joined text, each as "[local time | Δdelta] type:
 * payload". The delta is the time since the preceding line, so the first line shows zero. Delta
 * and type are padded to their widest value so payloads start in one column.
 */
package de.priviza.app.satellite.core.domain.diagnostic.journal.usecase

import de.priviza.app.satellite.core.common.flow.Quadruple
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.JournalLine
import kotlinx.datetime.toLocalDateTime

fun List<JournalLine>.format(timezoneProvider: TimezoneProvider): String {
    val intermediateLines = mapIndexed { index, line ->
        val createdAt = line.createdAt.toLocalDateTime(timezoneProvider.zoneId).toString()
        // Time since the previous line; the first line compares with itself.
        val delta = line.createdAt - (getOrNull(index - 1)?.createdAt ?: line.createdAt)

        Quadruple(
            first = createdAt,
            second = delta.toString(),
            third = line.type,
            fourth = line.payload,
        )
    }

    // The list must be non-empty, since maxOf throws NoSuchElementException on an empty list.
    val typeWidth = intermediateLines.maxOf { it.third.length }
    // For example, deltas "0s" and "1.5s" give width 4, so "0s" becomes "0s  ".
    val deltaWidth = intermediateLines.maxOf { it.second.length }

    return intermediateLines
        .map { (createdAt, delta, type, payload) ->
            Quadruple(
                first = createdAt,
                second = delta.padEnd(deltaWidth),
                third = type.padEnd(typeWidth),
                fourth = payload,
            )
        }
        .joinToString("\n") { (createdAt, delta, type, payload) ->
            "[$createdAt | Δ$delta] $type: $payload"
        }
}
