/*
 * Interface for the current time as an Instant, as epoch milliseconds, or as a Clock.
 */
package de.priviza.app.satellite.core.common.time

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

public interface ClockProvider {

    public fun currentInstant(): Instant

    public fun currentTimeMillis(): Long

    public val clock: Clock
}
