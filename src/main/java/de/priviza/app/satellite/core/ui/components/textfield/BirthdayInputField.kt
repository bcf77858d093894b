/*
 * Wraps DateInputField with a birthday check chosen by type. Text edits pass through unchanged,
 * and a date is reported only when the parser yields one.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.datetime.LocalDate

@Composable
fun BirthdayInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    onValueChange: (TextFieldValue) -> Unit = {},
    imeAction: ImeAction = ImeAction.Next,
    minDate: LocalDate = DEFAULT_MIN_DATE,
    maxDate: LocalDate = DEFAULT_MAX_DATE,
    onDateChange: (LocalDate) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
    type: BirthdayDateParserType = BirthdayDateParserType.ONBOARDING,
) {
    val validate: (input: String) -> DateParsingResult = when (type) {
        // The onboarding validator is remembered with the bounds as keys, so the same lambda is
        // reused across recompositions until minDate or maxDate changes.
        BirthdayDateParserType.ONBOARDING -> remember(minDate, maxDate) {
            { input -> input.isOnboardingBirthdayValid(minDate, maxDate) }
        }

        // Porting ignores minDate and maxDate and only rejects dates after today.
        BirthdayDateParserType.PORTING -> { input -> input.isPortingBirthdayValid() }
    }

    DateInputField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        imeAction = imeAction,
        onDateChanged = { date -> if (date != null) onDateChange(date) },
        onFocusChanged = onFocusChanged,
        parse = validate,
    )
}
