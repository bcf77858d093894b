package de.priviza.app.satellite.core.domain.diagnostic.journal.model

import datetime.TimeMark

/**
 * A read-back journal record holding its type label, creation mark and text payload.
 */
data class JournalLine(val type: String, val createdAt: TimeMark, val payload: String)
