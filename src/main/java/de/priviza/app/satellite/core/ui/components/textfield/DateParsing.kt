package de.priviza.app.satellite.core.ui.components.textfield

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

fun parsePartialDate(dateString: String): DateParsingResult = when {
    // Whitespace-only input counts as Empty.
    dateString.isEmpty() || dateString.isBlank() -> DateParsingResult.Empty
    else -> {
        // Day.month.year, as the field formats it, e.g. "07.03.1990".
        val format = LocalDate.Format {
            dayOfMonth()
            char('.')
            monthNumber()
            char('.')
            year(Padding.ZERO)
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
