package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import dx.a_2

/**
 * Needs six collaborators from scope, including another use case, GetLoginInformationUseCase, plus
 * BuildConfiguration and LocaleProvider. Each is fetched by class with two null arguments. A
 * failing cast throws before the use case exists.
 */
public class RegisterPushTokenUseCaseFactory : (a_2, zw.a_2) -> RegisterPushTokenUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): RegisterPushTokenUseCase {
        return RegisterPushTokenUseCase(
            logger = scope.b(Logger::class, null, null) as Logger,
            pushTokenProviderDataSource = scope.b(PushTokenProviderDataSource::class, null, null) as PushTokenProviderDataSource,
            pushTokenRegistrationDataSource = scope.b(PushTokenRegistrationDataSource::class, null, null) as PushTokenRegistrationDataSource,
            getLoginInformationUseCase = scope.b(GetLoginInformationUseCase::class, null, null) as GetLoginInformationUseCase,
            buildConfiguration = scope.b(BuildConfiguration::class, null, null) as BuildConfiguration,
            localeProvider = scope.b(LocaleProvider::class, null, null) as LocaleProvider,
        )
    }
}
