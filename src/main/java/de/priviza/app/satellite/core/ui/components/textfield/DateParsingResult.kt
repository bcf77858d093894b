/*
 * Outcome of parsing the date text. Success holds the LocalDate, while Empty and Partial mean no
 * complete date yet. ParsingError subtypes are rejections, and every non-success case exposes a
 * message.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import de.priviza.app.satellite.core.ui.R
import kotlinx.datetime.LocalDate
import text.ChannelNameOverride.ResourceText

sealed interface DateParsingResult {
    data class Success(val date: LocalDate) : DateParsingResult
    /**
     * Uses the same message as Empty, so incomplete text is reported the same way as no text.
     */
    data class Partial(val partial: String) : DateParsingResult, HasErrorMessage {
        override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_empty)
    }
    /**
     * Sealed, yet the onboarding and porting errors extend it from other files of this package.
     */
    sealed interface ParsingError : DateParsingResult, HasErrorMessage
    data object Empty : DateParsingResult, HasErrorMessage {
        override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_empty)
    }
    data object InvalidDate : ParsingError {
        override val message: ResourceText = ResourceText(R.string.birthday_input_error_message_invalid_date)
    }
}
