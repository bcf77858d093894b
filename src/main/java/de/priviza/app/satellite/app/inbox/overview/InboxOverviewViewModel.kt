package de.priviza.app.satellite.app.inbox.overview

import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventFilter
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.filter
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.containsOnlyWelcomeEventsOrIsEmpty
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCaseResult
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.isMarketingMessage
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition

fun mapInboxOverviewDataToUiState(
    loadResult: GetEventsForInboxOverviewUseCaseResult,
    segmentPicker: SegmentedPickerPosition,
    defaultConnection: Channel?,
): InboxOverviewEventsUiState {
    // A missing default connection takes precedence over every load state, Loading included.
    if (defaultConnection == null) {
        return InboxOverviewEventsUiState.NoDefaultConnectionSelected
    }

    return when (loadResult) {
        is GetEventsForInboxOverviewUseCaseResult.Loading -> InboxOverviewEventsUiState.Loading
        is GetEventsForInboxOverviewUseCaseResult.Loaded -> {
            when {
                // This must come before the welcome check, which is also true for an empty list
                // and would send empty inboxes to the welcome screen.
                loadResult.events.isEmpty() -> InboxOverviewEventsUiState.EmptyWithoutEvents
                loadResult.events.containsOnlyWelcomeEventsOrIsEmpty ->
                    showWelcomeScreen(loadResult, segmentPicker)

                else -> showInboxContents(loadResult, segmentPicker)
            }
        }
    }
}

private fun showInboxContents(
    loadResult: GetEventsForInboxOverviewUseCaseResult.Loaded,
    segmentPicker: SegmentedPickerPosition,
): InboxOverviewEventsUiState =
    when (segmentPicker) {
        // Start keeps events with open tasks plus marketing messages. If none remain,
        // NoOpenEventsLeft replaces an empty list.
        SegmentedPickerPosition.Start -> {
            loadResult.events
                .filter { it.containsEventsWithOpenTasks || it.isMarketingMessage }
                .let {
                    if (it.isEmpty()) InboxOverviewEventsUiState.NoOpenEventsLeft else InboxOverviewEventsUiState.Loaded(
                        it
                    )
                }
        }

        SegmentedPickerPosition.End -> InboxOverviewEventsUiState.Loaded(loadResult.events)
    }

private fun showWelcomeScreen(
    loadResult: GetEventsForInboxOverviewUseCaseResult.Loaded,
    segmentPicker: SegmentedPickerPosition,
): InboxOverviewEventsUiState =
    when (segmentPicker) {
        // This is the same filter as the inbox contents view, but a non-empty result stays in the
        // welcome state.
        SegmentedPickerPosition.Start -> {
            loadResult.events
                .filter { it.containsEventsWithOpenTasks || it.isMarketingMessage }
                .let {
                    if (it.isEmpty()) InboxOverviewEventsUiState.NoOpenEventsLeft else InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
                        it
                    )
                }
        }

        SegmentedPickerPosition.End -> InboxOverviewEventsUiState.EmptyWithOnlyWelcomeEvents(
            loadResult.events
        )
    }


/**
 * Keep this in step with toSegmentedPickerPosition so that Start↔OPEN and End↔ALL round-trip.
 */
internal fun SegmentedPickerPosition.toInboxEventFilter() = when (this) {
    SegmentedPickerPosition.Start -> InboxEventFilter.OPEN
    SegmentedPickerPosition.End -> InboxEventFilter.ALL
}

internal fun InboxEventFilter.toSegmentedPickerPosition() = when (this) {
    InboxEventFilter.OPEN -> SegmentedPickerPosition.Start
    InboxEventFilter.ALL -> SegmentedPickerPosition.End
}
