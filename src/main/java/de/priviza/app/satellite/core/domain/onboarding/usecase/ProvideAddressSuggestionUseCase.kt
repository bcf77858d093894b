/*
 * Fetches city data for a postal code from the injected provider and turns any failure into null,
 * so callers only tell a found result from none.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.contract.AddressLookupProvider
import de.priviza.app.satellite.core.domain.onboarding.model.CityLookupResult

class ProvideAddressSuggestionUseCase(
    private val addressLookupProvider: AddressLookupProvider,
) {
    suspend fun getCityInfo(zipCode: String): CityLookupResult? =
        addressLookupProvider.lookUpCity(zipCode).getRightOrNull()
}
