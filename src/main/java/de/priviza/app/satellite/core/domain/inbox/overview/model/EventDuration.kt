/*
 * A duration held in one unit, hours, minutes or seconds with its count, or None when no duration
 * is given.
 */
package de.priviza.app.satellite.core.domain.inbox.overview.model

sealed interface EventDuration {
    data class Hours(val duration: Long) : EventDuration

    data class Minutes(val duration: Long) : EventDuration

    data class Seconds(val duration: Long) : EventDuration

    data object None : EventDuration
}
