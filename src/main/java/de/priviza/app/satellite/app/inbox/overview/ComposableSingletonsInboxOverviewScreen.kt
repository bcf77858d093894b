package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$InboxOverviewScreenKt` {

    /**
     * This runs InboxEmptyWithoutEventsState unless the caller reports no change (bits 0–1 of
     * changed equal 2). Passing 0 to the callee leaves the skip decision to it.
     */
    internal val `lambda$1171170184`: (Composer, Int) -> Unit = composableLambdaInstance(
        1_171_170_184,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1_171_170_184,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxOverviewScreenKt.lambda\$1171170184.<anonymous> (InboxOverviewScreen.kt:320)",
                )
            }
            InboxEmptyWithoutEventsState(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
