package de.priviza.app.satellite.core.domain.inbox.overview.other

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import java.time.format.TextStyle
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

class InboxOverviewChunker(
    private val clockProvider: ClockProvider,
    private val timezoneProvider: TimezoneProvider,
    private val localeProvider: LocaleProvider,
) {
    fun createChunk(createdAt: Instant): InboxEventDateChunk {
        val date = createdAt.toLocalDateTime(timezoneProvider.zoneId).date

        val today = clockProvider.clock.now().toLocalDateTime(timezoneProvider.zoneId).date
        val yesterday = today.minus(1, DateTimeUnit.DAY)
        val sixDaysAgo = today.minus(6, DateTimeUnit.DAY)
        val sevenDaysAgo = today.minus(7, DateTimeUnit.DAY)
        val elevenMonthsAgo = today.minus(11, DateTimeUnit.MONTH)

        return when {
            date == today -> InboxEventDateChunk.Today

            date == yesterday -> InboxEventDateChunk.Yesterday

            (date < yesterday && date > sevenDaysAgo) -> InboxEventDateChunk.Day(
                day = date.dayOfWeek,
                stringRepresentation = date.dayOfWeek.getDisplayName(
                    TextStyle.FULL,
                    localeProvider.locale,
                ),
            )

            (date > elevenMonthsAgo && date < sixDaysAgo) -> InboxEventDateChunk.Month(
                month = date.month,
                year = date.year,
                stringRepresentation = date.month.getDisplayName(
                    TextStyle.FULL,
                    localeProvider.locale,
                ),
            )

            else -> InboxEventDateChunk.Year(year = date.year)
        }
    }
}
