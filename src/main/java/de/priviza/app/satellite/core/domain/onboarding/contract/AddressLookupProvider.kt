/*
 * Contract that resolves a city from a zip code and returns failures as Exception values.
 */
package de.priviza.app.satellite.core.domain.onboarding.contract

import de.priviza.app.satellite.core.domain.onboarding.model.CityLookupResult

import functional.Either

interface AddressLookupProvider {
    suspend fun lookUpCity(zipCode: String): Either<Exception, CityLookupResult>
}
