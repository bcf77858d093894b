package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.FetchPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.GetPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsPhoneNumberValidUseCase
import dx.a_2

/**
 * Both arguments are use cases that have their own factories in this package, not clients. So
 * scope must be able to supply them.
 */
public class GetPhoneNumberUseCaseFactory : (a_2, zw.a_2) -> GetPhoneNumberUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): GetPhoneNumberUseCase {
        return GetPhoneNumberUseCase(
            fetchPhoneNumberUseCase = scope.b(FetchPhoneNumberUseCase::class, null, null) as FetchPhoneNumberUseCase,
            isPhoneNumberValidUseCase = scope.b(IsPhoneNumberValidUseCase::class, null, null) as IsPhoneNumberValidUseCase,
        )
    }
}
