/*
 * Draws the remaining-minutes pill as a Row with a rounded primaryNew fill. Inside it, an animated
 * count sits beside static text, so only the left-hand number moves while the total and the unit
 * stay fixed.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.text.AnimatedDigits
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Pill with the minutes left of the contingent, for example "12/100 min". The remaining minutes
 * roll digit by digit when they change.
 */
@Composable
fun RemainingMinutesCounter(
    remainingMinutes: Int,
    totalMinutes: Int,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding, so the 16dp and 8dp insets fall inside the coloured
    // pill rather than around it.
    Row(
        modifier = modifier
            .background(Cozy.color.primaryNew, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only remainingMinutes goes through AnimatedDigits. totalMinutes is part of the plain
        // Text below, so a new total simply replaces the old one.
        AnimatedDigits(
            number = remainingMinutes,
            digitComposable = ComposableSingletonsRemainingMinutesCounter.digitText,
        )
        // The style copies titleLarge with only its colour changed to onPrimaryNew, so the text
        // stays readable on the primaryNew fill.
        Text(
            text = "/$totalMinutes ${stringResource(R.string.minutes_short)}",
            style = Cozy.typo.titleLarge.copy(color = Cozy.color.onPrimaryNew),
        )
    }
}
