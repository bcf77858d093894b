package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.LoginUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.CreateAccountUseCase
import de.priviza.app.satellite.core.domain.onboarding.usecase.FinishOnboardingUseCase
import dx.a_2

/**
 * Composes CreateAccountUseCase and LoginUseCase with a Logger. If scope cannot supply any of the
 * three, construction fails.
 */
public class FinishOnboardingUseCaseFactory : (a_2, zw.a_2) -> FinishOnboardingUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): FinishOnboardingUseCase {
        return FinishOnboardingUseCase(
            createAccountUseCase = scope.b(CreateAccountUseCase::class, null, null) as CreateAccountUseCase,
            loginUseCase = scope.b(LoginUseCase::class, null, null) as LoginUseCase,
            logger = scope.b(Logger::class, null, null) as Logger,
        )
    }
}
