/*
 * Classifies an email address for onboarding by asking the injected lookup and folding its Either
 * result into one EmailUsageStatus. A failed lookup becomes INVALID or ERROR depending on its
 * error message, and a successful one is split on the alreadyTaken and satellite flags.
 */
package de.priviza.app.satellite.core.domain.onboarding.usecase

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingEmailLookup
import de.priviza.app.satellite.core.domain.onboarding.model.EmailUsageStatus
import functional.Either

class IsEmailAlreadyInUseUseCase(
    private val onboardingEmailLookup: OnboardingEmailLookup,
) {
    suspend fun isEmailAlreadyInUse(email: String): EmailUsageStatus =
        when (val emailStatus = onboardingEmailLookup.isEmailInUse(email)) {
            is Either.Left -> {
                // A null message is treated as empty, so it falls through to ERROR.
                if (emailStatus.value.message.orEmpty().contains("code: 410") || emailStatus.value.message.orEmpty().contains("code: 510")
                ) {
                    EmailUsageStatus.INVALID
                } else {
                    EmailUsageStatus.ERROR
                }
            }

            is Either.Right -> when {
                emailStatus.value.alreadyTaken && emailStatus.value.satellite -> EmailUsageStatus.USED_BY_SATELLITE
                emailStatus.value.alreadyTaken && !emailStatus.value.satellite -> EmailUsageStatus.USED_BY_PRIVIZA
                else -> EmailUsageStatus.UNUSED
            }
        }
}
