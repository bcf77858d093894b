package de.priviza.app.satellite.core.domain.tracking.model

/**
 * Marks a component that can emit events from either user interaction
 * or automatic system behavior (e.g. timer).
 *
 * Implementers should expose the [eventSource] that should be included
 * with any tracking or analytics events.
 */
public interface EventSourceAware {
    /**
     * Identifies how the event was triggered - either by a
     * [EventSource.UserInteraction] or a [EventSource.TimerElapsed].
     */
    public val eventSource: EventSource
}
