/*
 * Renders one row of a weekday opening-hours editor: a checkbox for whether the day is reachable,
 * the localized weekday name, and a button summing up that day's hours. WeekdayListItem fills the
 * BaseListItem slots from the pair's ReachabilityDay and keeps no state of its own, passing
 * checkbox changes and button clicks back to the caller. The private TimeInput turns the day's
 * flags and times into the button label. The disabled flag mutes all three parts together and
 * blocks both inputs.
 */
package de.priviza.app.satellite.ui.components.lists

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.business.edit.openingHours.ReachabilityDay
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.ui.components.PrimaryText
import de.priviza.app.satellite.ui.components.SatelliteCheckbox
import de.priviza.app.satellite.util.Weekday

/**
 * The checkbox only shows second.enabled and reports the new value, so the row changes only when
 * the caller passes an updated pair. onEditClick gets the whole pair unchanged, so the caller
 * knows which weekday to edit.
 */
@Composable
fun WeekdayListItem(
    reachabilityDayConfiguration: Pair<Weekday, ReachabilityDay>,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit = {},
    onEditClick: (Pair<Weekday, ReachabilityDay>) -> Unit = {},
    disabled: Boolean = false,
) {
    // Zero start padding puts the checkbox flush at the row's start, and the 16dp end padding
    // leaves a gap before the weekday name.
    BaseListItem(
        leadingModifier = Modifier.padding(
            start = 0.dp,
            top = 6.dp,
            end = 16.dp,
            bottom = 6.dp,
        ),
        leadingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier,
            ) {
                SatelliteCheckbox(
                    checked = reachabilityDayConfiguration.second.enabled,
                    enabled = !disabled,
                    onCheckedChange = onCheckedChange,
                )
            }
        },
        headlineContent = {
            PrimaryText(
                text = stringResource(reachabilityDayConfiguration.first.resourceId),
                muted = disabled,
            )
        },
        trailingContent = {
            TimeInput(
                start = reachabilityDayConfiguration.second.start,
                end = reachabilityDayConfiguration.second.end,
                openAllDay = reachabilityDayConfiguration.second.openAllDay,
                enabled = reachabilityDayConfiguration.second.enabled,
                onClick = { onEditClick(reachabilityDayConfiguration) },
                disabled = disabled,
            )
        },
        headlineModifier = Modifier,
        modifier = modifier,
    )
}

/**
 * enabled and disabled are independent. enabled reflects the day's own state and only picks the
 * label, while disabled blocks clicks and switches the text color.
 */
@Composable
private fun TimeInput(
    onClick: () -> Unit,
    start: String?,
    end: String?,
    openAllDay: Boolean,
    enabled: Boolean,
    disabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // When disabled the container turns transparent. The transparent contentColor does not hide
    // the label, because the Text below sets its own color.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Cozy.color.surface2,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
        ),
        enabled = !disabled,
    ) {
        val openText = stringResource(R.string.opening_hours_whole_day_open)
        val closedText = stringResource(R.string.opening_hours_whole_day_closed)

        // Keyed on all four inputs. For example, enabled with openAllDay false, start "08:00" and
        // end "17:00" gives "08:00 – 17:00", and openAllDay true gives the whole-day-open text.
        val text = remember(enabled, openAllDay, start, end) {
            when {
                // Checked first, so a day that is not enabled shows the closed text even if
                // openAllDay is set or times exist.
                !enabled -> closedText
                // Without both times there is no range to show
                !openAllDay -> if (start != null && end != null) "$start – $end" else ""
                else -> openText
            }
        }

        // animateContentSize smooths the width change when the label switches between a time range
        // and the open or closed text.
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .animateContentSize(),
            text = text,
            style = Cozy.typo.bodyMedium,
            color = if (disabled) Cozy.color.onSurfaceVariant else Cozy.color.onSurface,
        )
    }
}
