/*
 * Builds a RegisterPushTokenUseCase for Koin from six dependencies resolved from the scope: a
 * Logger, push token provider and registration data sources, a GetLoginInformationUseCase, the
 * BuildConfiguration and a LocaleProvider. The parameters argument is ignored.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.common.locale.LocaleProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.buildconfig.contract.BuildConfiguration
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.push.contract.PushTokenProviderDataSource
import de.priviza.app.satellite.core.domain.push.contract.PushTokenRegistrationDataSource
import de.priviza.app.satellite.core.domain.push.usecase.RegisterPushTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class RegisterPushTokenUseCaseFactory : (Scope, ParametersHolder) -> RegisterPushTokenUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterPushTokenUseCase {
        // Lookups run in argument order, so a missing definition stops at the first absent type
        // and later ones are never resolved. GetLoginInformationUseCase is itself fetched from the
        // container and needs its own definition.
        return RegisterPushTokenUseCase(
            logger = scope.get<Logger>(Logger::class, null, null),
            pushTokenProviderDataSource = scope.get<PushTokenProviderDataSource>(PushTokenProviderDataSource::class, null, null),
            pushTokenRegistrationDataSource = scope.get<PushTokenRegistrationDataSource>(PushTokenRegistrationDataSource::class, null, null),
            getLoginInformationUseCase = scope.get<GetLoginInformationUseCase>(GetLoginInformationUseCase::class, null, null),
            buildConfiguration = scope.get<BuildConfiguration>(BuildConfiguration::class, null, null),
            localeProvider = scope.get<LocaleProvider>(LocaleProvider::class, null, null),
        )
    }
}
