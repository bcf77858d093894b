/*
 * Draws an Int as a row of character slots, each in its own AnimatedContent, with the caller
 * drawing each character. Its AnimatedDigit states compare by character for equality and by whole
 * number for direction. So a slot animates only when its character changes, and it slides down or
 * up depending on whether the number fell or rose.
 */
package de.priviza.app.satellite.core.ui.components.text

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedDigits(
    number: Int,
    modifier: Modifier = Modifier,
    digitComposable: @Composable (animatedDigit: AnimatedDigit) -> Unit,
) {
    Row(modifier = modifier) {
        // Every character becomes an entry carrying the full number, including a leading minus
        // sign. For example, -42 gives '-', '4' and '2', each tagged with -42.
        val digits =
            number.toString().mapIndexed { index, char ->
                AnimatedDigit(char, number, index)
            }

        // Slots are matched by their order in this loop. When the number falls (e.g. 25 to 19),
        // new characters enter from above and old ones leave below; otherwise they move the other
        // way.
        digits.forEach { digit ->
            AnimatedContent(
                targetState = digit,
                label = "Animated Digit $digit",
                transitionSpec = {
                    if (initialState > targetState) {
                        (
                            slideInVertically { height ->
                                -height
                            }.togetherWith(slideOutVertically { height -> height })
                        )
                    } else {
                        (
                            slideInVertically { height ->
                                height
                            }.togetherWith(slideOutVertically { height -> -height })
                        )
                    }
                },
            ) { targetDigit ->
                digitComposable(targetDigit)
            }
        }
    }
}
