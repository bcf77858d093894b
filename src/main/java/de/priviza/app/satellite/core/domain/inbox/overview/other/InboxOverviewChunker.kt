package de.priviza.app.satellite.core.domain.inbox.overview.other

import cv.DateArithmetic
import cv.DateUnits
import cv.TimeConversions
import cv.TimeMark
import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import `j$`.time.format.TextStyle

class InboxOverviewChunker(
    private val clockProvider: ClockProvider,
    private val timezoneProvider: TimezoneProvider,
    private val localeProvider: LocaleProvider,
) {
    fun createChunk(createdAt: TimeMark): InboxEventDateChunk {
        val date = TimeConversions.toLocalDateTime(createdAt, timezoneProvider.zoneId).date

        val today = TimeConversions.toLocalDateTime(clockProvider.clock.now(), timezoneProvider.zoneId).date
        val yesterday = DateArithmetic.minus(today, 1, DateUnits.DAY)
        val sixDaysAgo = DateArithmetic.minus(today, 6, DateUnits.DAY)
        val sevenDaysAgo = DateArithmetic.minus(today, 7, DateUnits.DAY)
        val elevenMonthsAgo = DateArithmetic.minus(today, 11, DateUnits.MONTH)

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
