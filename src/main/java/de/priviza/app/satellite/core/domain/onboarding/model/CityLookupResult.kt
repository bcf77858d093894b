/*
 * Serializable result that maps each city name to its list of street names, empty by default.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import kotlinx.serialization.Serializable

@Serializable
data class CityLookupResult(val citiesWithStreets: Map<String, List<String>> = mapOf())
