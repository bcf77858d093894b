/*
 * Holds one journal record: its type, creation instant and payload text.
 */
package de.priviza.app.satellite.core.domain.diagnostic.journal.model

import kotlinx.datetime.Instant

data class JournalLine(val type: String, val createdAt: Instant, val payload: String)
