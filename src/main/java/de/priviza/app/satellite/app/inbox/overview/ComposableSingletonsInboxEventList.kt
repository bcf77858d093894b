package de.priviza.app.satellite.app.inbox.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import c0.m_2
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition

/**
 * Each lambda here is created once and reused by key instead of being rebuilt on every
 * composition.
 */
internal object `ComposableSingletons$InboxEventListKt` {

    /**
     * The body runs unless bits 0–1 of changed equal 2, which means the caller reported no change.
     * For example, changed = 2 skips, while 0 or 3 runs. This key must stay unique within the
     * object and equal the one given to traceEventStart.
     */
    internal val `lambda$880360382`: (Composer, Int) -> Unit = composableLambdaInstance(
        880360382,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            // Trace start and end are each guarded by isTraceInProgress, so a section is opened
            // only while a trace is recording. Every start must reach its matching end.
            if (isTraceInProgress()) {
                traceEventStart(
                    880360382,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$880360382.<anonymous> (InboxEventList.kt:176)",
                )
            }
            // Passing 0 as the change mask gives the callee no change information, so it decides
            // on skipping by itself.
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Even when skipping, the composer must move past this group. Otherwise the slots from
            // the previous run would be read out of place.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * This has the same body as the lambda above; only the key and the traced location differ. An
     * underscore in the name stands for the minus sign of the key, so here the key is -1735919911.
     */
    internal val `lambda$_1735919911`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1735919911,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1735919911,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-1735919911.<anonymous> (InboxEventList.kt:222)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_152834681`: (Composer, Int) -> Unit = composableLambdaInstance(
        -152834681,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -152834681,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-152834681.<anonymous> (InboxEventList.kt:270)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_1454957886`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1454957886,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1454957886,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-1454957886.<anonymous> (InboxEventList.kt:316)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_1212949254`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1212949254,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1212949254,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-1212949254.<anonymous> (InboxEventList.kt:362)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * The underscores in 1_136_327_801 are digit separators only. The key is 1136327801, which
     * matches the name and the trace string.
     */
    internal val `lambda$1136327801`: (Composer, Int) -> Unit = composableLambdaInstance(
        1_136_327_801,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1_136_327_801,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$1136327801.<anonymous> (InboxEventList.kt:410)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$_171864902`: (Composer, Int) -> Unit = composableLambdaInstance(
        -171864902,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -171864902,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-171864902.<anonymous> (InboxEventList.kt:459)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    internal val `lambda$308352091`: (Composer, Int) -> Unit = composableLambdaInstance(
        308352091,
        false,
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 3) != 2,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    308352091,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$308352091.<anonymous> (InboxEventList.kt:130)",
                )
            }
            InboxRowCallSwipeContent(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Only bit 0 and bit 4 are tested, so the change bits of previewContainer never affect
     * skipping. With changed = 0b10000 the body skips; with bit 0 set it always runs.
     */
    private val `lambda$_8179032`: (m_2, Composer, Int) -> Unit = composableLambdaInstance(
        -8179032,
        false,
    ) { previewContainer: m_2, composer: Composer, changed: Int ->
        if (composer.shouldExecute(
                (changed and 0b00010001) != 0b00010000,
                changed and 1,
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -8179032,
                    changed,
                    -1,
                    "de.priviza.app.satellite.app.inbox.overview.ComposableSingletons\$InboxEventListKt.lambda\$-8179032.<anonymous> (InboxEventList.kt:581)",
                )
            }
            // This preview uses EmptyWithOnlyWelcomeEvents around
            // exampleListOfEventWithOneOpenTag, with the picker at End. The other preview uses
            // NoOpenEventsLeft with the picker at Start.
            InboxOverviewContentForPreview(
                InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
                    exampleListOfEventWithOneOpenTag,
                ),
                SegmentedPickerPosition.End,
                null,
                null,
                composer,
                48,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (m_2, Composer, Int) -> Unit
}
