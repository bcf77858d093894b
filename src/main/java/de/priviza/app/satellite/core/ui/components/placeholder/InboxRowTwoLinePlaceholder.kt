/*
 * Draws a fixed skeleton of an inbox row: a bordered rounded card holding a circle and two bars of
 * different length. Only the inset and alpha come from the caller, and every inner shape uses the
 * same Cozy surface colour so they read as blanks on the card.
 */
package de.priviza.app.satellite.core.ui.components.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
public fun InboxRowTwoLinePlaceholder(
    modifier: Modifier = Modifier,
    alpha: Float = 1F,
    horizontalPadding: Dp = 0.dp,
) {
    // The caller's inset is added to a fixed 4dp, so horizontalPadding = 12.dp gives 16dp per
    // side. Alpha on this outer box fades card, border and bars together, and the caller's
    // modifier is chained after both, so it lands inside that inset and fade.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp + horizontalPadding)
                .alpha(alpha)
                .then(modifier),
    ) {
        // Background and border come before the inner padding so the rounded card also covers the
        // 16dp/12dp padding, and they share one 16dp shape so the outline follows the fill.
        Row(
            modifier =
                Modifier
                    .background(
                        color = Cozy.color.surface1,
                        shape = RoundedCornerShape(16.dp),
                    ).border(
                        width = 1.dp,
                        color = Cozy.color.outlineVariant,
                        shape = RoundedCornerShape(16.dp),
                    ).padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(
                            color = Cozy.color.surface,
                        ),
            )

            Column {
                // The Column has no weight, so 0.66 is a fraction of the width left after the 30dp
                // circle: with 300dp of content width, 270dp remain and this slot is about 178dp.
                // The start padding comes before clip and background, so those 8dp stay unpainted
                // as a gap.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth(0.66F)
                            .padding(start = 8.dp)
                            .height(13.dp)
                            .clip(RoundedCornerShape(36.dp))
                            .background(
                                color = Cozy.color.surface,
                            ),
                )

                // Inside the Column only the 8dp height counts, spacing the two bars apart.
                Spacer(
                    modifier =
                        Modifier
                            .size(8.dp),
                )

                // Same gap, but 20% of that remaining width and 10dp tall, so the second line is
                // clearly shorter.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth(0.2F)
                            .padding(start = 8.dp)
                            .height(10.dp)
                            .clip(RoundedCornerShape(36.dp))
                            .background(
                                color = Cozy.color.surface,
                            ),
                )
            }
        }
    }
}
