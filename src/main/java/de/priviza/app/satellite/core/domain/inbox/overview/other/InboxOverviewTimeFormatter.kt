/*
 * Renders inbox timestamps and call durations as display values, using the injected locale and
 * time zone. Entries in the today or yesterday sections get a short localized clock time, and
 * older sections get a short localized date. Because of that, callers must pass the same chunk the
 * entry was sorted into. Durations shrink to their single largest non-zero unit.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.other

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.inbox.overview.model.EventDuration
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toLocalDateTime

class InboxOverviewTimeFormatter(
    private val localeProvider: LocaleProvider,
    private val timezoneProvider: TimezoneProvider,
) {
    /**
     * Built on first use, so the zone and locale are read once and then stay fixed for this
     * instance's lifetime; the date formatter below behaves the same way.
     */
    private val timeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(timezoneProvider.zoneId.toJavaZoneId())
            .withLocale(localeProvider.locale)
    }

    private val dateFormatter by lazy {
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(localeProvider.locale)
    }

    fun formatCreatedAt(
        createdAt: Instant,
        dateChunk: InboxEventDateChunk,
    ): String =
        when (dateChunk) {
            // Both recent sections use the time formatter, and every other chunk kind falls
            // through to the date formatter.
            InboxEventDateChunk.Today, InboxEventDateChunk.Yesterday ->
                createdAt
                    .toLocalDateTime(timezoneProvider.zoneId)
                    .toJavaLocalDateTime()
                    .format(timeFormatter)

            is InboxEventDateChunk.Day, is InboxEventDateChunk.Month, is InboxEventDateChunk.Year ->
                createdAt
                    .toLocalDateTime(timezoneProvider.zoneId)
                    .toJavaLocalDateTime()
                    .format(dateFormatter)
        }

    fun formatDuration(duration: Duration?): EventDuration {
        if (duration == null) return EventDuration.None

        // Only the largest non-zero unit is shown
        return duration.toComponents { hours, minutes, seconds, _ ->
            when {
                // For example, 1h 30m gives Hours(1), and 90s gives Minutes(1) with its 30 seconds
                // dropped; anything under one second, including zero, gives None.
                hours != 0L -> EventDuration.Hours(hours)
                minutes != 0 -> EventDuration.Minutes(minutes.toLong())
                seconds != 0 -> EventDuration.Seconds(seconds.toLong())
                else -> EventDuration.None
            }
        }
    }
}
