/*
 * Asks the client for phone numbers for a registration id and wraps the first number returned,
 * together with that id, in an assignment handle.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingPhoneNumberClient
import de.priviza.app.satellite.core.domain.onboarding.model.PhoneNumberAssignmentHandle
import de.priviza.app.satellite.core.domain.onboarding.model.generateRegistrationId

class FetchPhoneNumberUseCase(
    private val onboardingPhoneNumberClient: OnboardingPhoneNumberClient,
) {
    /**
     * Returns null when the reply is a Left or an empty list. A new registration id is generated
     * on each call unless one is passed in.
     */
    suspend fun fetchPhoneNumber(
        registrationId: String = generateRegistrationId(),
    ): PhoneNumberAssignmentHandle? =
        onboardingPhoneNumberClient.fetchPhoneNumber(registrationId)
            .getRightOrNull()
            ?.firstOrNull()
            ?.let {
                PhoneNumberAssignmentHandle(
                    phoneNumber = it,
                    registrationId = registrationId,
                )
            }
}
