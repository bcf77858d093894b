/*
 * Holds the composable lambdas for the card's contact status badge. badgeContent draws the mark
 * for one status, and badgePreview drives three CardContactStatusBadge calls from one shared state
 * that a LaunchedEffect loop reassigns. Because all three read the same variable, they always
 * receive the same status.
 */
package de.priviza.app.satellite.ui.call.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.delay

@Suppress("UndocumentedPublicClass")
object ComposableSingletonsCardContactStatusBadgeKt {
    // Preview content: switches to a random status once a second.
    private val badgePreview: @Composable () -> Unit = {
        var status: ContactStatus by remember { mutableStateOf(ContactStatus.REACHABLE) }
        LaunchedEffect(Unit) {
            // The loop has no exit. It stops only when LaunchedEffect cancels its coroutine as the
            // preview leaves composition, and delay is where that cancellation takes effect.
            while (true) {
                // random() may pick the status already shown, so some ticks change nothing on
                // screen.
                status = ContactStatus.entries.toTypedArray().random()
                delay(1000L)
            }
        }
        Column {
            CardContactStatusBadge(status)
            Spacer(modifier = Modifier.height(16.dp))
            CardContactStatusBadge(status)
            Spacer(modifier = Modifier.height(16.dp))
            CardContactStatusBadge(status)
        }
    }

    /**
     * The AnimatedContentScope receiver lets this lambda be passed as AnimatedContent content.
     * Statuses not matched below, such as REACHABLE, fall to the else branch and emit nothing.
     */
    internal val badgeContent: @Composable AnimatedContentScope.(ContactStatus) -> Unit = { status ->
        when (status) {
            // At 8 by 2 dp, CircleShape rounds the short ends, which gives a small red bar rather
            // than a dot.
            ContactStatus.NOT_REACHABLE -> Box(
                modifier = Modifier.width(8.dp).height(2.dp)
                    .background(Color.Red, CircleShape)
            )
            ContactStatus.INCALL -> Box(
                modifier = Modifier.width(8.dp).height(8.dp)
                    .background(Cozy.color.surface1, CircleShape)
            )
            else -> {}
        }
    }
}
