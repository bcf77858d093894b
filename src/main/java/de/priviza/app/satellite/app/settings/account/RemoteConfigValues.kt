/*
 * Pairs remote-config strings for flat-rate-plus pricing and available countries.
 */
package de.priviza.app.satellite.app.settings.account

data class RemoteConfigValues(val flatRatePlusPricing: String, val availableCountries: String)
