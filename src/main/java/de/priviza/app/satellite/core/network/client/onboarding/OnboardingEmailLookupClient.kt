/*
 * Implements the domain email lookup by calling the email API, logging the raw result at debug
 * level and returning it with its error side converted to an Exception.
 */
package de.priviza.app.satellite.core.network.client.onboarding

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.model.EmailStatus
import de.priviza.app.satellite.core.network.common.mapLeftToException
import functional.Either

class OnboardingEmailLookupClient(
    private val logger: Logger,
    private val client: OnboardingEmailApi
) : OnboardingEmailLookup {

    override suspend fun isEmailInUse(mail: String): Either<Exception, EmailStatus> {
        val response = client.isEmailAlreadyTaken(mail)
        // Logged before conversion, so the entry shows the ApiError form.
        logger.d("Fetched Response: $response")
        return response.mapLeftToException()
    }
}
