/*
 * Shows a password strength label beside four thin bars whose fill depends only on the password
 * length. PasswordStrengthMeter turns the length into a level from zero to four and tells each Bar
 * whether that level reaches it. Bar draws a rounded track and animates its fill when that flag
 * changes.
 */
package de.priviza.app.satellite.core.ui.components.passwordStrengthMeter

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun PasswordStrengthMeter(
    password: String,
    modifier: Modifier = Modifier,
) {
    // One more filled bar for every four characters beyond seven, up to four bars.
    val strength = when (password.length) {
        in 0..7 -> 0
        in 8..11 -> 1
        in 12..15 -> 2
        in 16..19 -> 3
        else -> 4
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.new_registration_password_strength),
            style = Cozy.typo.bodySmall,
            color = Cozy.color.onSurfaceVariant,
        )
        // The equal weights split this row evenly among the four bars, and bar n fills when
        // strength is at least n. A 13-character password falls in 12..15, so strength is 2 and
        // the first two bars fill; a length of 20 or more fills all four.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Bar(
                modifier = Modifier.weight(1f),
                isFilled = strength >= 1,
            )
            Bar(
                modifier = Modifier.weight(1f),
                isFilled = strength >= 2,
            )
            Bar(
                modifier = Modifier.weight(1f),
                isFilled = strength >= 3,
            )
            Bar(
                modifier = Modifier.weight(1f),
                isFilled = strength >= 4,
            )
        }
    }
}
/**
 * Draws one 4 dp pill: a surface2 track with a primaryNew fill that is either the track's full
 * width or zero.
 */
@Composable
private fun Bar(
    isFilled: Boolean,
    modifier: Modifier = Modifier,
) {
    // BoxWithConstraints provides maxWidth, the track width left after the parent's weight, so the
    // fill can match it exactly.
    BoxWithConstraints(
        modifier = modifier
            .height(4.dp)
            .fillMaxWidth()
            .clip(CircleShape)
            .background(Cozy.color.surface2),
    ) {
        // animateContentSize comes before width in the chain, so it catches the width change and
        // springs the fill between 0 dp and maxWidth without bounce. The fill has its own clip, so
        // its moving edge stays rounded.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .clip(CircleShape)
                .background(Cozy.color.primaryNew)
                .animateContentSize(
                    spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMediumLow,
                    ),
                )
                .width(
                    if (isFilled) {
                        maxWidth
                    } else {
                        0.dp
                    },
                ),
        )
    }
}
