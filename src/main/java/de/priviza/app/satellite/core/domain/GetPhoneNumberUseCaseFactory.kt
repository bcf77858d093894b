/*
 * Builds a GetPhoneNumberUseCase for Koin by combining a FetchPhoneNumberUseCase and an
 * IsPhoneNumberValidUseCase resolved from the scope. Parameters are ignored.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.onboarding.usecase.FetchPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.GetPhoneNumberUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.IsPhoneNumberValidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetPhoneNumberUseCaseFactory : (Scope, ParametersHolder) -> GetPhoneNumberUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPhoneNumberUseCase {
        // Both inner use cases come from the container, so each needs its own definition, such as
        // those built by FetchPhoneNumberUseCaseFactory and IsPhoneNumberValidUseCaseFactory.
        return GetPhoneNumberUseCase(
            fetchPhoneNumberUseCase = scope.get<FetchPhoneNumberUseCase>(FetchPhoneNumberUseCase::class, null, null),
            isPhoneNumberValidUseCase = scope.get<IsPhoneNumberValidUseCase>(IsPhoneNumberValidUseCase::class, null, null),
        )
    }
}
