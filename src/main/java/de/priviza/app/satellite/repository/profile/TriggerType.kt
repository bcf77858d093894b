package de.priviza.app.satellite.repository.profile

import androidx.annotation.Keep

/**
 * Additional type-safe identifiers for using [Trigger]s.
 */
@Keep
enum class TriggerType {
    /** Default type of a [Trigger]. */
    MANUAL,
    /** Specifies a timeframe in which a trigger should be executed. Should be used with [ScheduleTrigger]. */
    SCHEDULED,
    /** Trigger that should be executed based on the user's location. Should be used with [LocationTrigger]. */
    LOCATION;
}
