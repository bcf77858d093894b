package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.core.ui.icons.BigCheckmark
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object `ComposableSingletons$EmptyAfterFilterByOpenEventsStateKt` {

    /**
     * Always draws. Unlike the other lambdas here it has no shouldExecute check, so it never
     * skips. Its key must stay unique and equal the one passed to traceEventStart.
     */
    internal val `lambda$428605902`: (AnimatedVisibilityScope, Composer, Int) -> Unit = composableLambdaInstance(
        428605902,
        false,
    ) { animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                428605902,
                changed,
                -1,
                "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$EmptyAfterFilterByOpenEventsStateKt.lambda\$428605902.<anonymous> (EmptyAfterFilterByOpenEventsState.kt:105)",
            )
        }
        // Padding comes before size, so the 32dp circle sits inside a footprint 40dp tall (8 + 32)
        // and 56dp wide (32 + 24).
        Box(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    end = 24.dp,
                )
                .size(32.dp)
                .background(Cozy.color.surface, CircleShape),
            contentAlignment = Alignment.o(),
        ) {
            // The 4dp padding plus the 24dp size fill the 32dp circle exactly, leaving a 4dp ring
            // of surface colour around the success disc.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(24.dp)
                    .background(Cozy.color.success, CircleShape),
            )
            // This is drawn after the disc so the checkmark lies on top of it. The null
            // contentDescription keeps the icon out of accessibility.
            Icon(
                imageVector = Cozy.icon.BigCheckmark,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Cozy.color.onSuccess,
            )
        }

        // This closes the trace section opened above. Both calls are guarded by the same check, so
        // they stay paired.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } as (AnimatedVisibilityScope, Composer, Int) -> Unit

    private val `lambda$842644060`: (Composer, Int) -> Unit = composableLambdaInstance(
        842644060,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    842644060,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$EmptyAfterFilterByOpenEventsStateKt.lambda\$842644060.<anonymous> (EmptyAfterFilterByOpenEventsState.kt:133)",
                )
            }
            InboxOverviewContentForPreview(
                InboxOverviewEventsUiState.NoOpenEventsLeft,
                SegmentedPickerPosition.Start,
                null,
                null,
                composer,
                54,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
