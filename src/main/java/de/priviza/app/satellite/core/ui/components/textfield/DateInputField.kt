/*
 * Renders a date text field that rebuilds each edit into a mask of two digits, a dot, two digits,
 * a dot and up to four digits, and reports a parsed date alongside the text. Each edit passes
 * through autoConvertToFormattedDate, compared against the last formatted text. The result is
 * parsed to notify onDateChanged and handed back through onValueChange with the cursor at the end.
 * The caller must feed that value back in as value. On every recomposition, parse(value.text) and
 * two focus flags decide the error state. While the field is focused, a separate box behind the
 * transparent TextField draws the rest of the mask as a faded hint.
 */
package de.priviza.app.satellite.core.ui.components.textfield

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import de.priviza.app.satellite.core.ui.util.toAnnotatedString
import kotlinx.datetime.LocalDate

@Composable
@Suppress("LongMethod")
fun DateInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(""),
    onValueChange: (TextFieldValue) -> Unit = {},
    imeAction: ImeAction = ImeAction.Default,
    onDateChanged: (LocalDate?) -> Unit = {},
    onFocusChanged: (FocusState) -> Unit = {},
    parse: (String) -> DateParsingResult = ::parsePartialDate,
) {
    val focusManager = LocalFocusManager.current
    // Seeded from the initial value and then updated only inside onValueChange.
    // autoConvertToFormattedDate compares against it to tell deleting from typing.
    var lastValue by remember { mutableStateOf(value.text) }
    // Set to true on the first focus gain and never reset. Combined with !hasFocus it means the
    // field was focused once and then left, so an empty field turns red only after a visit.
    var hasBeenTouchedAndNowNotFocused by remember { mutableStateOf(false) }
    var hasFocus by remember { mutableStateOf(false) }
    // The complete hint mask is built from three localized pieces joined by dots. Its length
    // decides how much hint remains after the typed text.
    val textLeftToWrite =
        stringResource(R.string.dateinputfield_hint_days) +
                "." +
                stringResource(R.string.dateinputfield_hint_month) +
                "." +
                stringResource(R.string.dateinputfield_hint_years)
    val textDiff =
        try {
            // Drops as many mask characters as have been typed. For example, with a ten-character
            // mask, "12.0" leaves the last six as hint. If the text is longer than the mask,
            // substring throws and the hint becomes empty.
            textLeftToWrite.substring(value.text.length)
        } catch (_: Exception) {
            ""
        }
    val placeholderText =
        buildAnnotatedString {
            // The typed text is painted transparent in the overlay so that it takes up space and
            // the visible hint starts after it.
            withStyle(style = SpanStyle(color = Color.Transparent)) {
                append(value.text)
            }
            // placeholder text
            withStyle(style = SpanStyle(color = Cozy.color.onSurfaceVariant.copy(alpha = 0.4f), fontStyle = FontStyle.Normal)) {
                append(textDiff)
            }
        }
    // Reparsed on every recomposition from the caller's current text. The error message and error
    // state below both read this result.
    val parsedDate = parse(value.text)
    // A ParsingError is always an error. Empty counts only after the field was focused and then
    // left. Partial counts only while the field is unfocused, so half-typed input is not flagged
    // during editing.
    val isError =
        parsedDate is DateParsingResult.ParsingError ||
            (parsedDate == DateParsingResult.Empty && hasBeenTouchedAndNowNotFocused && hasFocus.not()) ||
            (parsedDate is DateParsingResult.Partial && hasFocus.not())
    val textColor = if (isError) Cozy.color.error else Cozy.color.onSurface
    Column(modifier = modifier) {
        Box {
            val borderModifier =
                if (isError) {
                    Modifier.border(2.dp, Cozy.color.error, RoundedCornerShape(16.dp))
                } else {
                    Modifier
                }
            // Draws the rounded surface, the error border and the hint. The TextField declared
            // after it in the same Box is stacked on top with transparent container and indicator
            // colors, so this box shows through.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Cozy.color.surface1, RoundedCornerShape(16.dp))
                        .defaultMinSize(minHeight = TextFieldDefaults.MinHeight)
                        .then(borderModifier)
                        .padding(start = 16.dp, bottom = 10.dp),
            ) {
                // The hint mask is shown only while the field is focused.
                if (hasFocus) {
                    Text(
                        text = placeholderText,
                        modifier = Modifier.align(Alignment.CenterStart),
                        style = Cozy.typo.bodyLargeItalic,
                    )
                }
            }
            // The raw keystroke result is never passed on; only the reformatted string is.
            // onDateChanged receives a date only on Success and null for every other result. The
            // cursor is forced to the end because the text may have gained dots or lost
            // characters.
            TextField(
                value = value,
                onValueChange = { newValue ->
                    // auto convert
                    val formattedValue = autoConvertToFormattedDate(lastValue, newValue.text)
                    lastValue = formattedValue

                    onDateChanged(
                        (parse(formattedValue) as? DateParsingResult.Success)?.date,
                    )
                    onValueChange(
                        TextFieldValue(
                            formattedValue.toAnnotatedString(),
                            TextRange(formattedValue.length),
                        ),
                    )
                },
                textStyle = Cozy.typo.titleMedium.copy(color = textColor),
                label = { Text(text = stringResource(R.string.dateinputfield_label)) },
                isError = isError,
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = imeAction,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onNext = { focusManager.moveFocus(FocusDirection.Next) },
                        onDone = { focusManager.clearFocus() },
                    ),
                singleLine = true,
                interactionSource = remember { MutableInteractionSource() },
                colors =
                    TextFieldDefaults.colors(
                        focusedTextColor = Cozy.color.onSurface,
                        unfocusedTextColor = Cozy.color.onSurface,
                        errorTextColor = Cozy.color.error,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        cursorColor = Cozy.color.onSurface,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent,
                        focusedLabelColor = Cozy.color.onSurfaceVariant,
                        unfocusedLabelColor = Cozy.color.onSurfaceVariant,
                        errorLabelColor = Cozy.color.error,
                    ),
                modifier =
                    Modifier
                        .background(Color.Transparent)
                        .onFocusChanged {
                            // Updating hasFocus recomposes the field, which changes isError and
                            // the hint visibility.
                            hasFocus = it.isFocused
                            if (it.isFocused) {
                                // Only focus gain sets the flag. Leaving the field is detected
                                // through hasFocus being false.
                                hasBeenTouchedAndNowNotFocused = true
                            }
                            // The caller is notified after the internal flags are updated, for
                            // both gain and loss.
                            onFocusChanged(it)
                        },
            )
        }
        // The text comes from parsedDate when it implements HasErrorMessage, and falls back to an
        // empty string otherwise.
        AnimatedVisibility(visible = isError) {
            Text(
                text = (parsedDate as? HasErrorMessage)?.message?.asString() ?: "",
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
                color = Cozy.color.error,
                style = Cozy.typo.bodyMedium,
            )
        }
    }
}

/**
 * Rebuilds the mask from the digits of newValue. oldValue is used only to detect deletion and to
 * reject a doubled dot.
 */
fun autoConvertToFormattedDate(
    oldValue: String,
    newValue: String,
): String {
    // user is deleting
    if (newValue.length < oldValue.length) {
        // When the text gets shorter it is returned untouched, so a user can backspace over a dot.
        // For example, "12." becomes "12", and typing "3" afterwards gives "12.3".
        return newValue
    }

    // Reached only when both values are empty. It guards the last() call below, which throws on an
    // empty string.
    if (newValue.isEmpty()) {
        return newValue
    }

    var sanitizedInputValue = newValue

    // auto add leading zero when previous was dot
    if (sanitizedInputValue.last() == '.') {
        // if the input contains two dots in a row, keep the previous value
        if (sanitizedInputValue.contains("..")) {
            // A repeated dot rejects the whole keystroke and restores the previous text.
            return oldValue
        } else {
            // A trailing dot pads the day and month segments to two digits. For example, "1."
            // becomes "01", which later gives "01.". Likewise, "01.5." becomes "01.05", which
            // later gives "01.05.".
            sanitizedInputValue =
                sanitizedInputValue
                    .split('.')
                    .dropLast(1)
                    .mapIndexed { index, segment ->
                        if (index == 0 || index == 1) {
                            segment.padStart(2, '0')
                        } else {
                            segment
                        }
                    }.joinToString(".")
        }
    }
    // All non-digits are discarded, so dots are always re-inserted at fixed positions, whatever
    // the user typed.
    val digitsOnly = sanitizedInputValue.filter { it.isDigit() }
    // Dots go after the second and fourth digits, and digits beyond eight are cut off. For
    // example, "1234" becomes "12.34." and "123456789" becomes "12.34.5678".
    return when (digitsOnly.length) {
        0 -> ""
        1 -> digitsOnly
        2 -> "$digitsOnly."
        3 -> digitsOnly.substring(0, 2) + "." + digitsOnly.substring(2)
        4 -> digitsOnly.substring(0, 2) + "." + digitsOnly.substring(2, 4) + "."
        else ->
            digitsOnly.substring(0, 2) + "." + digitsOnly.substring(2, 4) + "." +
                digitsOnly.substring(
                    4,
                    minOf(digitsOnly.length, 8),
                )
    }
}
