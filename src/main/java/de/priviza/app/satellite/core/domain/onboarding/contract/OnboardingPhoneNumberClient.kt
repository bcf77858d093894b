/*
 * Contract that fetches the phone numbers tied to a registration id.
 */
package de.priviza.app.satellite.core.domain.onboarding.contract

import functional.Either

interface OnboardingPhoneNumberClient {
    suspend fun fetchPhoneNumber(registrationId: String): Either<Exception, List<String>>
}
