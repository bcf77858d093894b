/*
 * Lays out a 4-by-3 phone keypad and reports each key press through the single onButtonPress
 * callback as a DialpadButton value. A Column stacks four Rows with thin spacers between them.
 * Each Row mixes spacers and keys by fractional weights, so the keys scale with the space
 * available, up to a 380dp square. Digit keys use DialpadDigitButton with a letter caption, and *
 * and # use DialpadSymbolButton. Zero is the only key with a long-press action, which emits PLUS.
 */
package de.priviza.app.satellite.ui.call.dial

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun Dialpad(
    onButtonPress: (button: DialpadButton) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The size caps and test tag come before the caller's modifier, so any size the caller asks
    // for is still bounded by the 380dp limits.
    Column(
        modifier = Modifier
            .widthIn(max = 380.dp)
            .heightIn(max = 380.dp)
            .testTag("dialPad")
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Digits 1-3
        Row(
            modifier = Modifier.weight(0.225f),
        ) {
            // The horizontal weights add up to 1: four gaps of 0.08125 plus three keys of 0.225.
            // At the full 380dp width, that gives each key about 85.5dp and each gap about 30.9dp.
            Spacer(modifier = Modifier.weight(0.08125f))

            // The fourth argument is the letter caption; key 1 passes an empty one, unlike the
            // other digits.
            DialpadDigitButton(
                1,
                onClick = { onButtonPress(DialpadButton.ONE) },
                modifier = Modifier.weight(0.225f),
                "",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                2,
                onClick = { onButtonPress(DialpadButton.TWO) },
                modifier = Modifier.weight(0.225f),
                "ABC",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                3,
                onClick = { onButtonPress(DialpadButton.THREE) },
                modifier = Modifier.weight(0.225f),
                "DEF",
            )
            Spacer(modifier = Modifier.weight(0.08125f))
        }
        // The three weighted rows and three spacers total 0.75. Of the height left after the last
        // row is measured, each row takes 0.225/0.75 = 30% and each spacer about 3.3%.
        Spacer(Modifier.weight(0.025f))

        // Digits 4-6
        Row(
            modifier = Modifier.weight(0.225f),
        ) {
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                4,
                onClick = { onButtonPress(DialpadButton.FOUR) },
                modifier = Modifier.weight(0.225f),
                "GHI",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                5,
                onClick = { onButtonPress(DialpadButton.FIVE) },
                modifier = Modifier.weight(0.225f),
                "JKL",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                6,
                onClick = { onButtonPress(DialpadButton.SIX) },
                modifier = Modifier.weight(0.225f),
                "MNO",
            )
            Spacer(modifier = Modifier.weight(0.08125f))
        }
        Spacer(Modifier.weight(0.025f))

        // Digits 7-9
        Row(
            modifier = Modifier.weight(0.225f),
        ) {
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                7,
                onClick = { onButtonPress(DialpadButton.SEVEN) },
                modifier = Modifier.weight(0.225f),
                "PQRS",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                8,
                onClick = { onButtonPress(DialpadButton.EIGHT) },
                modifier = Modifier.weight(0.225f),
                "TUV",
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadDigitButton(
                9,
                onClick = { onButtonPress(DialpadButton.NINE) },
                modifier = Modifier.weight(0.225f),
                "WXYZ",
            )
            Spacer(modifier = Modifier.weight(0.08125f))
        }
        Spacer(Modifier.weight(0.025f))

        // Special keys
        Row {
            // This row has no weight modifier, so the Column measures it at its own height before
            // sharing the rest among the weighted children.
            Spacer(modifier = Modifier.weight(0.08125f))

            // The * and # keys have no letter caption, so they use the symbol button, which takes
            // a string label instead of a digit.
            DialpadSymbolButton(
                "*",
                onClick = { onButtonPress(DialpadButton.ASTERISK) },
                modifier = Modifier.weight(0.225f),
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            // Long press on zero enters "+"
            DialpadDigitButton(
                0,
                onClick = { onButtonPress(DialpadButton.ZERO) },
                modifier = Modifier.weight(0.225f),
                "+",
                onLongClick = { onButtonPress(DialpadButton.PLUS) },
            )
            Spacer(modifier = Modifier.weight(0.08125f))

            DialpadSymbolButton(
                "#",
                onClick = { onButtonPress(DialpadButton.POUND) },
                modifier = Modifier.weight(0.225f),
            )
            // The closing gap matches the opening one, so the keys stay centred in the row.
            Spacer(modifier = Modifier.weight(0.08125f))
        }
    }
}
