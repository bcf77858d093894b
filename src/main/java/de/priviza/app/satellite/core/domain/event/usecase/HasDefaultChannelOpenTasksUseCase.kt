/*
 * Reduces the inbox overview's event stream to one shared boolean saying whether any event has
 * open tasks. Only Loaded results count; each one's map values are flattened into a single list
 * and checked with any, passed through the also step with a debug log, run on the default
 * dispatcher and held as a StateFlow in the application scope.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCase
import de.priviza.app.satellite.core.domain.inbox.overview.usecase.GetEventsForInboxOverviewUseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

class HasDefaultChannelOpenTasksUseCase(
    private val logger: Logger,
    getEventsForInboxOverviewUseCase: GetEventsForInboxOverviewUseCase,
    defaultDispatcher: CoroutineDispatcher,
    applicationScope: CoroutineScope
) {
    /**
     * Non-Loaded results are dropped, so the value stays at its last state, starting at false,
     * instead of resetting. An empty events map gives false. A map whose second list holds one
     * event with open tasks gives true. Upstream runs only while there are collectors, and it
     * keeps running for five seconds after the last one leaves.
     */
    val hasOpenTasks: StateFlow<Boolean> = getEventsForInboxOverviewUseCase.events
        .filterIsInstance<GetEventsForInboxOverviewUseCaseResult.Loaded>()
        .map { result ->
            result.events.values.flatten()
        }
        .map { events ->
            events.any { it.containsEventsWithOpenTasks }
        }
        .also { hasOpenTasks -> logger.d("HasDefaultChannelOpenTasksUseCase returned: $hasOpenTasks") }
        .flowOn(defaultDispatcher)
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribed(5.seconds),
            initialValue = false
        )
}
