/*
 * Renders an account list item with the minutes left of an allowance: a large animated count with
 * a total suffix, a striped progress bar, and a footer with a free label and the days remaining.
 * Only the large count animates toward its new value. The progress bar, the accessibility text and
 * the footer use the incoming values right away.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.StripedProgressIndicator
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import androidx.compose.material3.Text

@Composable
fun RemainingMinutesListItem(remainingMinutes: Int, remainingDays: Int, modifier: Modifier = Modifier, totalMinutes: Int = 100) {
    // Counts the shown number from its previous value to remainingMinutes; the low spring
    // stiffness slows the count so the change stays visible.
    val animatedMinutes by animateIntAsState(
        targetValue = remainingMinutes,
        animationSpec = spring(stiffness = 200f),
        label = "remainingMinutes",
    )
    // Fraction of the allowance left, e.g. 30 of 100 gives 0.3, recomputed only when either
    // argument changes. It is not clamped, so 150 of 100 gives 1.5, and a totalMinutes of 0 gives
    // Infinity or NaN through float division rather than throwing.
    val progress by remember(remainingMinutes, totalMinutes) {
        derivedStateOf { remainingMinutes.toFloat() / totalMinutes }
    }

    ListItem(
        modifier = modifier.clip(novaRoundedCornerShape),
        headlineContent = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row {
                    val annotatedText = buildAnnotatedString {
                        // The 54sp style is never popped, so the second pushStyle stacks on it and
                        // the suffix takes labelLarge's attributes wherever that style sets them.
                        pushStyle(Cozy.typo.titleLarge.copy(fontSize = 54.sp).toSpanStyle())
                        append(animatedMinutes.toString())
                        pushStyle(Cozy.typo.labelLarge.toSpanStyle())
                        append(stringResource(R.string.account_remaining_minutes, totalMinutes))
                    }

                    // Uses the target remainingMinutes, not the animated value, for both the
                    // plural choice and the spoken count.
                    val a11yDescription = pluralStringResource(
                        R.plurals.account_remaining_minutes_a11y,
                        remainingMinutes,
                        remainingMinutes,
                        totalMinutes,
                    )

                    Text(
                        text = annotatedText,
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            // Replaces the spoken text of the mixed-size annotated number with the
                            // plural sentence above.
                            contentDescription = a11yDescription
                        },
                        color = Cozy.color.onSurface,
                    )
                }
                // Receives the unclamped fraction computed above.
                StripedProgressIndicator(progress)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = stringResource(R.string.satellite_free),
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodySmall,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Exactly 1 is shown as today; every other count, including 0, goes through
                    // the plural days resource.
                    val daysText = if (remainingDays == 1) {
                        stringResource(R.string.account_today)
                    } else {
                        pluralStringResource(R.plurals.account_remaining_days, remainingDays, remainingDays)
                    }
                    Text(
                        text = daysText,
                        color = Cozy.color.onSurfaceVariant,
                        style = Cozy.typo.bodySmall,
                    )
                }
            }
        },
    )
}
