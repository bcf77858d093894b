/*
 * Journal row: id auto-assigned when 0, type, creation time, payload text.
 */
package de.priviza.app.satellite.core.database.diagnostics.journal

import kotlinx.datetime.Instant

data class JournalEntryEntity(
    val id: Long = 0,
    val type: String,
    val createdAt: Instant,
    val payload: String,
)
