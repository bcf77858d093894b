/*
 * Builds a FinishOnboardingUseCase for Koin from two other use cases and a Logger, all resolved
 * from the scope. The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class FinishOnboardingUseCaseFactory : (Scope, ParametersHolder) -> FinishOnboardingUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FinishOnboardingUseCase {
        // CreateAccountUseCase and LoginUseCase are fetched from the container rather than
        // constructed here. Each therefore needs its own definition in scope, such as the one
        // CreateAccountUseCaseFactory builds, or get throws.
        return FinishOnboardingUseCase(
            createAccountUseCase = scope.get<CreateAccountUseCase>(CreateAccountUseCase::class, null, null),
            loginUseCase = scope.get<LoginUseCase>(LoginUseCase::class, null, null),
            logger = scope.get<Logger>(Logger::class, null, null),
        )
    }
}
