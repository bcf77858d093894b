/*
 * Implements the domain phone-number client: it fetches the response for a registration id, keeps
 * only its items list, logs the result and converts any ApiError to an Exception.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingPhoneNumberClient
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either
import functional.map

class OnboardingPhoneNumberHttpClient(
    private val logger: Logger,
    private val client: OnboardingNumberApi
) : OnboardingPhoneNumberClient {

    override suspend fun fetchPhoneNumber(registrationId: String): Either<Exception, List<String>> {
        // map changes only the success side, so an ApiError passes through unchanged to be logged
        // and converted.
        val response = client.fetchPhoneNumber(registrationId).map {
            it.items
        }
        logger.d("Fetched Response: $response")
        return response.mapLeftToException()
    }

}
