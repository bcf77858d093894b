package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.contract.OnboardingPhoneNumberClient
import de.priviza.app.satellite.core.domain.onboarding.usecase.FetchPhoneNumberUseCase
import dx.a_2

/**
 * Needs only an OnboardingPhoneNumberClient. Its output feeds GetPhoneNumberUseCase through that
 * use case's factory.
 */
public class FetchPhoneNumberUseCaseFactory : (a_2, zw.a_2) -> FetchPhoneNumberUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): FetchPhoneNumberUseCase {
        return FetchPhoneNumberUseCase(
            client = scope.b(OnboardingPhoneNumberClient::class, null, null) as OnboardingPhoneNumberClient,
        )
    }
}
