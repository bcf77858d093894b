/*
 * Draws a full-width headline row with centered text between an optional back chevron on the left
 * and an optional close cross on the right. A ConstraintLayout chains the three pieces
 * horizontally. The text alone is anchored vertically and so sets the row height, and both side
 * boxes stretch to that height. Each side box takes taps only when its handler is non-null, and
 * this is separate from whether its icon is drawn, so a hidden icon with a handler still leaves an
 * invisible tap target.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

@Suppress("ktlint:standard:function-naming")
@Composable
fun ScreenHeadlineWithNavigation(
    modifier: Modifier = Modifier,
    headline: String = "",
    showBackIcon: Boolean = false,
    showCloseIcon: Boolean = true,
    onBackIconClick: (() -> Unit)? = null,
    onCloseIconClick: (() -> Unit)? = null,
) {
    CozyComponentsTheme {
        ConstraintLayout(
            modifier =
            modifier
                .background(Color.Transparent)
                .fillMaxWidth(),
        ) {
            // The three refs constrain one another (box to text, text to both boxes), so they are
            // created together before any child uses them.
            val (backBoxRef, headlineRef, closeBoxRef) = this.createRefs()
            // The back box is only clickable when a click handler is given
            Box(
                modifier =
                (
                    if (onBackIconClick != null) {
                        // The ripple is unbounded with a 32dp radius, so the press feedback is a
                        // circle that can spread past the narrow box's edges.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 32.dp),
                            onClick = onBackIconClick,
                        )
                    } else {
                        Modifier
                    }
                    ).constrainAs(ref = backBoxRef) {
                    start.linkTo(parent.start)
                    // Linking the box's end to the headline's start and the headline's start back
                    // to this box's end forms the left half of a horizontal chain.
                    end.linkTo(headlineRef.start)
                    top.linkTo(headlineRef.top)
                    bottom.linkTo(headlineRef.bottom)
                    // With top and bottom pinned to the headline, fillToConstraints makes the box
                    // exactly as tall as the text including its 16dp top and bottom padding. This
                    // gives the whole box a vertical tap area that can be taller than the 32dp
                    // icon.
                    height = Dimension.fillToConstraints
                }.fillMaxWidth(0.12f),
            ) {
                // The chevron is drawn only when showBackIcon is true. It defaults to false, so
                // callers must opt in even when they pass onBackIconClick.
                if (showBackIcon) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back_shevron),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp).align(Alignment.Center),
                    )
                }
            }
            // The width fractions 0.12, 0.76 and 0.12 add up to 1, so the two side boxes and the
            // headline share the row's full width between them.
            Text(
                text = headline,
                modifier =
                Modifier
                    .constrainAs(headlineRef) {
                        start.linkTo(backBoxRef.end)
                        end.linkTo(closeBoxRef.start)
                        // The headline has no bottom link, so it is the only element tied to the
                        // parent vertically. Its height decides the height of the row.
                        top.linkTo(parent.top)
                    }.fillMaxWidth(0.76f)
                    .padding(top = 16.dp, bottom = 16.dp),
                color = Cozy.color.onSurface,
                textAlign = TextAlign.Center,
                style = Cozy.typo.headlineSmall,
            )
            // The close box is only clickable when a click handler is given
            Box(
                modifier =
                (
                    if (onCloseIconClick != null) {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 32.dp),
                            onClick = onCloseIconClick,
                        )
                    } else {
                        Modifier
                    }
                    ).constrainAs(ref = closeBoxRef) {
                    // This mirrors the back box: it is placed between the headline's end and the
                    // parent's end, and matches the headline's height.
                    start.linkTo(headlineRef.end)
                    end.linkTo(parent.end)
                    top.linkTo(headlineRef.top)
                    bottom.linkTo(headlineRef.bottom)
                    height = Dimension.fillToConstraints
                }.fillMaxWidth(0.12f),
            ) {
                // showCloseIcon defaults to true, so by default the cross is drawn even when no
                // onCloseIconClick is given. In that case it does not respond to taps.
                if (showCloseIcon) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cross),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp).align(Alignment.Center),
                    )
                }
            }
        }
    }
}
