/*
 * Formats inbox detail dates and times in the short style of the provider's locale, using the
 * provider's time zone to turn instants into local values. The two formatters are built lazily, so
 * the locale and zone they hold are read on first use and kept for the instance. formatDateTime
 * joins formatDate and formatTime. formatTime logs any ArrayIndexOutOfBoundsException with its
 * zone, locale and instant, then rethrows it.
 */
package de.priviza.app.satellite.core.domain.inbox.details.other

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toLocalDateTime

class InboxDetailDateTimeFormatter(
  private val localeProvider: LocaleProvider,
  private val timezoneProvider: TimezoneProvider,
  private val logger: Logger,
) {

  /**
   * formatTime already shifts the instant into the zone and passes only a LocalTime, so the
   * attached zone does not move the result.
   */
  private val timeFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
      .withZone(timezoneProvider.zoneId.toJavaZoneId())
      .withLocale(localeProvider.locale)
  }

  private val dateFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
      .withLocale(localeProvider.locale)
  }

  fun formatDate(date: LocalDate): String {
    return dateFormatter.format(date.toJavaLocalDate())
  }

  /**
   * The date is taken in the provider's zone before formatting, so date and time describe the same
   * local moment, giving the short date, a comma and a space, then the short time.
   */
  fun formatDateTime(instant: Instant): String {
    return "${formatDate(instant.toLocalDateTime(timezoneProvider.zoneId).date)}, ${
      formatTime(
        instant
      )
    }"
  }

  fun formatTime(instant: Instant): String {
    try {
      return instant
        .toLocalDateTime(timezoneProvider.zoneId).toJavaLocalDateTime().toLocalTime()
        .format(timeFormatter)
    } catch (exception: ArrayIndexOutOfBoundsException) {
      // The message records zone, locale and instant, the inputs that decide the failing format
      // call.
      logger.e(
        exception,
        message = "formatTime() failed for zoneId: ${timezoneProvider.zoneId}, locale: ${localeProvider.locale}, instant: $instant"
      )
      // Rethrowing keeps the failure visible to callers; the log only adds context.
      throw exception
    }
  }
}
