/*
 * Maps log lines field by field between the database entity and the domain model, storing the
 * level as its raw value.
 */
package de.priviza.app.satellite.core.database.diagnostics.logging

import de.priviza.app.satellite.core.domain.diagnostic.log.model.LogLine
import de.priviza.app.satellite.core.domain.diagnostic.log.model.LogLine.LogLevel

/**
 * At one million characters, this cap makes writing lossy: take keeps only the first 1,000,000
 * characters and leaves shorter messages unchanged.
 */
private const val MAX_MESSAGE_LENGTH = 1000_000

internal fun LogLineEntity.toDomain(): LogLine =
    LogLine(
        createdAt = createdAt,
        threadId = threadId,
        threadName = threadName,
        level = LogLevel(level),
        tag = tag,
        message = message,
    )

internal fun LogLine.toEntity(): LogLineEntity =
    LogLineEntity(
        createdAt = createdAt,
        threadId = threadId,
        threadName = threadName,
        level = level.value,
        tag = tag,
        message = message.take(MAX_MESSAGE_LENGTH),
    )
