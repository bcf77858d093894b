/*
 * Interface exposing a single kotlinx-datetime TimeZone under the name zoneId.
 */
package de.priviza.app.satellite.core.common.time

import kotlinx.datetime.TimeZone

public interface TimezoneProvider {

    public val zoneId: TimeZone
}
