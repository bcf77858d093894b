package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.components.event.row.SwipeRowButton
import de.priviza.app.satellite.core.ui.icons.Checkmark
import de.priviza.app.satellite.core.ui.icons.Undo
import de.priviza.app.satellite.core.ui.theme.Cozy

internal object `ComposableSingletons$InboxRowOpenDoneSwipeContentKt` {

    internal val `lambda$_570164020`: (Boolean, Composer, Int) -> Unit = composableLambdaInstance(
        -570164020,
        false,
    ) { isDone: Boolean, composer: Composer, changed: Int ->
        var dirty = changed
        // Without a known state from the caller, compare the flag with the last composition
        if ((dirty and 0b0110) == 0) {
            // A value of 4 marks isDone as changed and 2 as unchanged. The OR keeps any other bits
            // the caller already set.
            dirty = (if (composer.changed(isDone)) 4 else 2) or dirty
        }
        // The body skips only when the masked bits equal 0b00010010. An unchanged isDone puts 2 in
        // bits 1–2 and may skip. A changed one puts 4 there and always runs, as does any call with
        // bit 0 set.
        if (composer.shouldExecute(
                (dirty and 0b00010011) != 0b00010010,
                dirty and 0b0001,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -570164020,
                    dirty,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxRowOpenDoneSwipeContentKt.lambda\$-570164020.<anonymous> (InboxRowOpenDoneSwipeContent.kt:17)",
                )
            }
            if (isDone) {
                // Each branch has its own group key, so flipping isDone replaces the button
                // instead of reusing the other branch's slots.
                composer.startReplaceGroup(839413703)
                // When isDone is true the row shows Checkmark, otherwise Undo. Both branches use
                // the same 12dp padding on each side.
                SwipeRowButton(
                    icon = Cozy.icon.Checkmark,
                    colorScheme = Color.i(),
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    composer,
                    432,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(839624844)
                SwipeRowButton(
                    icon = Cozy.icon.Undo,
                    colorScheme = Color.i(),
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    composer,
                    432,
                    0,
                )
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Boolean, Composer, Int) -> Unit
}
