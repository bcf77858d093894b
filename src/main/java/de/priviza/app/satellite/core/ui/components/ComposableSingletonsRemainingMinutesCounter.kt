/*
 * Composable lambdas are kept once as object fields. One draws a single AnimatedDigit as a
 * titleLarge glyph in onPrimaryNew. The other stacks three RemainingMinutesCounter samples 16 dp
 * apart.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.text.AnimatedDigit
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object ComposableSingletonsRemainingMinutesCounter {

    internal val digitText: @Composable (AnimatedDigit) -> Unit = { digit: AnimatedDigit ->
        Text(
            text = digit.digitChar.toString(),
            style = Cozy.typo.titleLarge.copy(color = Cozy.color.onPrimaryNew)
        )
    }

    internal val preview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Only the first argument changes across the samples: 0, 1, and a value equal to the
            // second argument.
            RemainingMinutesCounter(0, 100)
            RemainingMinutesCounter(1, 100)
            RemainingMinutesCounter(100, 100)
        }
    }
}
