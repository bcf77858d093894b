/*
 * Builds a NavigationCommandRepository for Koin from nine dependencies resolved out of the scope.
 * They cover login, call state, settings notification, user account, library loading and
 * onboarding sources, plus an application scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.app.NavigationCommandRepository
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class NavigationCommandRepositoryDefinition : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Named arguments are evaluated in the order written, so all nine lookups run before the
     * constructor. A missing definition for any of them aborts creation with a Koin exception.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationCommandRepository =
        NavigationCommandRepository(
            logger = scope.get(),
            getLoginInformationUseCase = scope.get(),
            callStateRepository = scope.get(),
            settingsNotificationRepository = scope.get(),
            userAccountInformationDataSource = scope.get(),
            libraryLoadingStateRepository = scope.get(),
            applicationScope = scope.get(),
            shouldShowSamsungNotificationTutorialUseCase = scope.get(),
            onboardingStateRepository = scope.get()
        )
}
