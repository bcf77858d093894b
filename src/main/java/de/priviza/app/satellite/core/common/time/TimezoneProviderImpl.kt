/*
 * Resolves the system time zone once, lazily, swapping three named zones for fixed-offset Etc
 * zones.
 */
package de.priviza.app.satellite.core.common.time

import kotlinx.datetime.TimeZone

internal class TimezoneProviderImpl : TimezoneProvider {

    /**
     * Etc zone signs are inverted, so Etc/GMT+4 means UTC-4 and Etc/GMT-2 means UTC+2; a later
     * change of the system zone is not picked up.
     */
    override val zoneId: TimeZone by lazy {
        // some system zone ids are replaced by fixed-offset zones
        when (TimeZone.currentSystemDefault().id) {
            "America/Santo_Domingo" -> TimeZone.of("Etc/GMT+4")
            "Africa/Cairo" -> TimeZone.of("Etc/GMT-2")
            "America/Costa_Rica" -> TimeZone.of("Etc/GMT+6")
            else -> TimeZone.currentSystemDefault()
        }
    }
}
