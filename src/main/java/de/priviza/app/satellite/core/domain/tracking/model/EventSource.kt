/*
 * Distinguishes timer-triggered events from ones the user triggered directly.
 */
package de.priviza.app.satellite.core.domain.tracking.model

public sealed interface EventSource {
    public data object TimerElapsed : EventSource

    public data object UserInteraction : EventSource
}
