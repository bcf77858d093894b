package de.priviza.app.satellite.core.ui.components.textfield

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

fun parsePartialDate(dateString: String): DateParsingResult = when {
    // Whitespace-only input counts as Empty.
    dateString.isEmpty() || dateString.isBlank() -> DateParsingResult.Empty
    else -> {
        // Year.month.day. The month is unpadded and the day keeps its default padding, e.g.
        // "1990.3.07".
        val format = LocalDate.Format {
            year(Padding.NONE)
            char('.')
            monthNumber(Padding.NONE)
            char('.')
            dayOfMonth()
        }
        try {
            val date = format.parse(dateString)
            DateParsingResult.Success(date)
        } catch (e: IllegalArgumentException) {
            // A nested IllegalArgumentException means the input was complete but not a real date
            if (e.cause is IllegalArgumentException) {
                DateParsingResult.InvalidDate
            } else {
                // Any other failure, including malformed text, is treated as input still being
                // typed.
                DateParsingResult.Partial(dateString)
            }
        }
    }
}
