/*
 * Backs ClockProvider with the system clock; each call reads the time afresh, so two consecutive
 * reads can differ.
 */
package de.priviza.app.satellite.core.common.time

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

internal class ClockProviderImpl : ClockProvider {

    override fun currentInstant(): Instant = Clock.System.now()

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override val clock: Clock
        get() = Clock.System
}
