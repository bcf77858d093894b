/*
 * Holds two preview lambdas for the event details chat bubbles. One renders nothing. The other
 * stacks four ChatBubbleContainer calls in a Column, each holding a single "Message" Text,
 * separated by 12 dp spacers. The END pair and the START pair each run isFirst true and then
 * false, so both shapes of one side sit next to each other for comparison.
 */
package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Emits no composables, so any preview that invokes it shows an empty area.
 */
internal val ChatBubbleContainerPreviewEmpty: @Composable () -> Unit = {
}

/**
 * Covers all four combinations of bubblePosition and isFirst, on the surface color that the bubbles
 * sit on.
 */
internal val ChatBubbleContainerPreview: @Composable (() -> Unit) = {
    Column(
        modifier = Modifier
            .background(Cozy.color.surface)
    ) {
        // END bubbles use primaryNew and restyle the text with onPrimaryNew, so the label
        // contrasts with the fill.
        ChatBubbleContainer(
            color = Cozy.color.primaryNew,
            bubblePosition = BubblePosition.END,
            isFirst = true,
            content = {
                Text(
                    text = "Message",
                    style = Cozy.typo.titleMedium.copy(color = Cozy.color.onPrimaryNew),
                )
            },
        )
        Spacer(modifier = Modifier.height(12.dp))
        ChatBubbleContainer(
            color = Cozy.color.primaryNew,
            bubblePosition = BubblePosition.END,
            isFirst = false,
            content = {
                Text(
                    text = "Message",
                    style = Cozy.typo.titleMedium.copy(color = Cozy.color.onPrimaryNew),
                )
            },
        )
        Spacer(modifier = Modifier.height(12.dp))
        // START bubbles use surface1 and keep titleMedium's own text color; only the fill and the
        // side differ from the END pair.
        ChatBubbleContainer(
            color = Cozy.color.surface1,
            bubblePosition = BubblePosition.START,
            isFirst = true,
            content = {
                Text(
                    text = "Message",
                    style = Cozy.typo.titleMedium,
                )
            },
        )
        Spacer(modifier = Modifier.height(12.dp))
        ChatBubbleContainer(
            color = Cozy.color.surface1,
            bubblePosition = BubblePosition.START,
            isFirst = false,
            content = {
                Text(
                    text = "Message",
                    style = Cozy.typo.titleMedium,
                )
            },
        )
    }
}
