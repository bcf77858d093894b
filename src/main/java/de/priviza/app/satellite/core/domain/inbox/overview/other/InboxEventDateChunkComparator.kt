package de.priviza.app.satellite.core.domain.inbox.overview.other

import java.time.LocalDate

/**
 * Orders the chunks as the overview lists them, newest first: Today, Yesterday, the days of the
 * last week, the months, then the years.
 */
object InboxEventDateChunkComparator : Comparator<InboxEventDateChunk> {
    override fun compare(first: InboxEventDateChunk, second: InboxEventDateChunk): Int =
        compareValuesBy(first, second, { it.kindOrder() }, { it.ageWithinKind() })

    private fun InboxEventDateChunk.kindOrder(): Int = when (this) {
        InboxEventDateChunk.Today -> 0
        InboxEventDateChunk.Yesterday -> 1
        is InboxEventDateChunk.Day -> 2
        is InboxEventDateChunk.Month -> 3
        is InboxEventDateChunk.Year -> 4
    }

    /**
     * Larger is older. A day counts back from today's weekday, so with today a Friday, Wednesday
     * comes before Sunday.
     */
    private fun InboxEventDateChunk.ageWithinKind(): Int = when (this) {
        InboxEventDateChunk.Today, InboxEventDateChunk.Yesterday -> 0
        is InboxEventDateChunk.Day -> (LocalDate.now().dayOfWeek.value - day.value + 7) % 7
        is InboxEventDateChunk.Month -> -(year * 12 + month.value)
        is InboxEventDateChunk.Year -> -year
    }
}
