/*
 * Adapts the Retrofit lookup to the domain provider contract. It forwards the zip code unchanged,
 * turns any ApiError on the left into an Exception and leaves successful results untouched.
 */
package de.priviza.app.satellite.core.network.client.registration

import de.priviza.app.satellite.core.domain.onboarding.contract.AddressLookupProvider
import de.priviza.app.satellite.core.domain.onboarding.model.CityLookupResult
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either

class AddressLookupClient(
    private val client: AddressLookup,
) : AddressLookupProvider {
    override suspend fun lookUpCity(zipCode: String): Either<Exception, CityLookupResult> =
        client.lookUpCity(zipCode).mapLeftToException()
}
