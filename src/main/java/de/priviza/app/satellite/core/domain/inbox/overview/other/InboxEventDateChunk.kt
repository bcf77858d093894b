package de.priviza.app.satellite.core.domain.inbox.overview.other

import java.time.DayOfWeek

sealed interface InboxEventDateChunk : Comparable<InboxEventDateChunk> {
    data object Today : InboxEventDateChunk {
        override fun compareTo(chunk: InboxEventDateChunk) = InboxEventDateChunkComparator.compare(this, chunk)
    }

    data object Yesterday : InboxEventDateChunk {
        override fun compareTo(chunk: InboxEventDateChunk) = InboxEventDateChunkComparator.compare(this, chunk)
    }

    data class Day(val day: DayOfWeek, val stringRepresentation: String) : InboxEventDateChunk {
        override fun compareTo(chunk: InboxEventDateChunk) = InboxEventDateChunkComparator.compare(this, chunk)
    }

    data class Month(
        val month: java.time.Month,
        val year: Int,
        val stringRepresentation: String,
    ) : InboxEventDateChunk {
        override fun compareTo(chunk: InboxEventDateChunk) = InboxEventDateChunkComparator.compare(this, chunk)
    }

    data class Year(val year: Int) : InboxEventDateChunk {
        override fun compareTo(chunk: InboxEventDateChunk) = InboxEventDateChunkComparator.compare(this, chunk)
    }
}
