/*
 * Renders the bottom-sheet editor for one weekday's opening hours. It shows a header with the day
 * name and a finish button, two tappable time fields, an inline error line, whole-day open and
 * closed shortcuts, and a separate cancel button. The caller owns all state: it passes the saved
 * day configuration, any times picked so far and the current validation result. Times are picked
 * outside this code, after onStartClick or onEndClick fire. Picked times override saved ones both
 * in the displayed text and in the Timeframe result sent through onResult.
 */
package de.priviza.app.satellite.app.settings.business.edit.openingHours

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.toAnnotatedString
import de.priviza.app.satellite.ui.components.FloatingBottomButtonCentered
import de.priviza.app.satellite.ui.components.FloatingBottomButtonCorners
import de.priviza.app.satellite.ui.components.FloatingBottomButtonWithIcon
import de.priviza.app.satellite.ui.components.FloatingBottomDivider
import de.priviza.app.satellite.ui.components.FloatingBottomMenuContainer
import de.priviza.app.satellite.ui.components.H1Text
import de.priviza.app.satellite.ui.components.PrimaryText
import de.priviza.app.satellite.util.Weekday

/**
 * Stateless, so it redraws only when the caller passes a new updatedTime or timeValidation.
 * configuration.first names the day and is copied into every result. configuration.second supplies
 * the saved times and the enabled flag.
 */
@Composable
fun OpeningHoursDialog(
    configuration: Pair<Weekday, ReachabilityDay>,
    updatedTime: ChangedTime,
    timeValidation: TimeValidation,
    onStartClick: () -> Unit = {},
    onEndClick: () -> Unit = {},
    onCancel: () -> Unit = {},
    onResult: (OpeningHoursSelectionResult) -> Unit = {}
) {
    Column {
        FloatingBottomMenuContainer {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(configuration.first.resourceId),
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                    color = Cozy.color.onSurface,
                    style = Cozy.typo.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
                )
                // Finish resolves each side on its own, using the picked time if present and
                // otherwise the saved one. For example, picked start "08:00", no picked end and
                // saved end "18:00" give Timeframe(day, "08:00", "18:00"). The button is clickable
                // only when timeValidation is VALID.
                Button(
                    onClick = {
                        onResult(
                            OpeningHoursSelectionResult.Timeframe(
                                configuration.first,
                                updatedTime.start ?: configuration.second.start,
                                updatedTime.end ?: configuration.second.end
                            )
                        )
                    },
                    modifier = Modifier.padding(end = 10.dp),
                    enabled = timeValidation == TimeValidation.VALID,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent
                    ),
                    elevation = null,
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Both container colours are transparent, so the disabled state would not
                    // show. The label itself turns gray for every non-VALID value to signal that
                    // finish is unavailable.
                    Text(
                        text = stringResource(id = R.string.finish),
                        color = if (timeValidation != TimeValidation.VALID) Color.Gray else Cozy.color.primaryNew,
                        style = Cozy.typo.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
            }

            Spacer(modifier = Modifier.height(21.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Both fields take the same enabled flag. On a closed day a field shows the dashed
                // placeholder until a time has been picked for that side.
                val startTime = getTimeInputString(
                    isOpen = configuration.second.enabled,
                    daySpecificTime = configuration.second.start,
                    changedTime = updatedTime.start
                )
                val endTime = getTimeInputString(
                    isOpen = configuration.second.enabled,
                    daySpecificTime = configuration.second.end,
                    changedTime = updatedTime.end
                )

                // Start and end are highlighted together on INVALID_TIME, because the validation
                // result does not say which side is wrong. Other non-VALID values only disable
                // finish and leave the fields unmarked.
                Column {
                    TimeInput(
                        title = stringResource(id = R.string.start),
                        time = startTime,
                        onClick = onStartClick,
                        isInvalid = timeValidation == TimeValidation.INVALID_TIME
                    )
                }

                Column {
                    TimeInput(
                        title = stringResource(id = R.string.end),
                        time = endTime,
                        onClick = onEndClick,
                        isInvalid = timeValidation == TimeValidation.INVALID_TIME
                    )
                }
            }

            // The explanatory text appears, animated, only for INVALID_TIME, matching the red
            // field highlight.
            AnimatedVisibility(visible = timeValidation == TimeValidation.INVALID_TIME) {
                PrimaryText(text = stringResource(id = R.string.opening_hours_invalid_config))
            }

            Spacer(modifier = Modifier.height(28.dp))

            // This shortcut reports OpenAllDay immediately, without checking timeValidation. It
            // therefore works even while finish is disabled. Its corners are NONE because it sits
            // between the time row and the divider.
            FloatingBottomButtonWithIcon(
                text = stringResource(R.string.opening_hours_whole_day_open),
                onClick = {
                    onResult(OpeningHoursSelectionResult.OpenAllDay(configuration.first))
                },
                icon = R.drawable.ic_store_open,
                corners = FloatingBottomButtonCorners.NONE,
                color = Cozy.color.onSurface,
            )
            FloatingBottomDivider()
            // As the last item in the container it takes BOTTOM corners so the card closes
            // cleanly; like the open shortcut it ignores validation.
            FloatingBottomButtonWithIcon(
                text = stringResource(R.string.opening_hours_whole_day_closed),
                onClick = {
                    onResult(OpeningHoursSelectionResult.ClosedAllDay(configuration.first))
                },
                icon = R.drawable.ic_store_closed,
                corners = FloatingBottomButtonCorners.BOTTOM,
                color = Cozy.color.onSurface,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Cancel sits in its own container below an 8 dp gap, visually apart from the choices that
        // produce a result.
        FloatingBottomMenuContainer {
            FloatingBottomButtonCentered(text = stringResource(R.string.cancel), onClick = onCancel)
        }
    }
}

/**
 * A label above a rounded button showing the time. When isInvalid is true the background becomes
 * the red tone at 7 % alpha and the text uses the critical colour; otherwise it uses surface2 and
 * onSurface.
 */
@Composable
private fun TimeInput(
    title: String,
    time: AnnotatedString,
    onClick: () -> Unit = {},
    isInvalid: Boolean = false,
) {
    PrimaryText(text = title)
    Button(
        modifier = Modifier.widthIn(min = 100.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isInvalid) {
                Cozy.color.satelliteRed.copy(alpha = 0.07f)
            } else {
                Cozy.color.surface2
            },
            contentColor = Color.Transparent
        ),
        elevation = null,
        onClick = onClick,
        contentPadding = PaddingValues(0.dp),
    ) {
        H1Text(
            text = time,
            color = if (isInvalid) Cozy.color.critical else Cozy.color.onSurface,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}

@Composable
private fun getTimeInputString(
    isOpen: Boolean,
    daySpecificTime: String,
    changedTime: String?,
): AnnotatedString {
    // Precedence is: a picked time first, then the placeholder if the day is closed, then the
    // saved time. For example, a closed day with changedTime "09:00" shows "09:00", and an open
    // day with no change shows daySpecificTime.
    return when {
        // Closed day without a chosen time: placeholder with dimmed digit groups
        !isOpen && changedTime == null -> AnnotatedString.Builder("--:--").apply {
            // The ranges [0,2) and [3,5) cover the two dash pairs of "--:--". The colon at index 2
            // keeps the default colour.
            addStyle(SpanStyle(color = Cozy.color.onSurfaceVariant), 0, 2)
            addStyle(SpanStyle(color = Cozy.color.onSurfaceVariant), 3, 5)
        }.toAnnotatedString()
        else -> changedTime?.toAnnotatedString() ?: daySpecificTime.toAnnotatedString()
    }
}
