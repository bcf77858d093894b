/*
 * Birthday checks run parsePartialDate first and apply range rules only when parsing succeeds:
 * onboarding needs a date within two bounds, and porting rejects future dates. Failed parses pass
 * through unchanged.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

/**
 * Both defaults are computed once, at initialization, from the device clock and zone, so they stay
 * fixed for the life of the process.
 */
val DEFAULT_MIN_DATE: LocalDate =
    Clock.System.now().minus(
        135,
        DateTimeUnit.YEAR,
        TimeZone.currentSystemDefault(),
    ).toLocalDateTime(
        TimeZone.currentSystemDefault(),
    ).date

val DEFAULT_MAX_DATE: LocalDate =
    Clock.System.now().minus(
        6,
        DateTimeUnit.YEAR,
        TimeZone.currentSystemDefault(),
    ).toLocalDateTime(
        TimeZone.currentSystemDefault(),
    ).date

fun String.isOnboardingBirthdayValid(
    minDateValue: LocalDate,
    maxDateValue: LocalDate,
): DateParsingResult {
    val parsed = parsePartialDate(this)
    return if (parsed is DateParsingResult.Success) {
        when {
            // Bounds are inclusive: a date equal to minDateValue or maxDateValue is accepted.
            parsed.date < minDateValue -> OnboardingErrorTooOld
            parsed.date > maxDateValue -> OnboardingErrorTooYoung
            else -> parsed
        }
    } else {
        parsed
    }
}

fun String.isPortingBirthdayValid(): DateParsingResult {
    // Today is taken in Berlin time, not in the device zone used by the defaults above.
    val today = Clock.System.todayIn(TimeZone.of("Europe/Berlin"))
    val parsed = parsePartialDate(this)
    return if (parsed is DateParsingResult.Success && parsed.date > today) {
        PortingError
    } else {
        parsed
    }
}
