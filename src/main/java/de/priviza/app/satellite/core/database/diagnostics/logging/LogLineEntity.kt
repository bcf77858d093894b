package de.priviza.app.satellite.core.database.diagnostics.logging

import kotlinx.datetime.Instant

/**
 * One row of the logs table. The id 0 default marks an entry as new; the database assigns the id
 * on insert. level holds the Android Log priority.
 */
data class LogLineEntity(
    val id: Long = 0,
    val createdAt: Instant,
    val threadId: Long,
    val threadName: String,
    val level: Int,
    val tag: String,
    val message: String,
)
