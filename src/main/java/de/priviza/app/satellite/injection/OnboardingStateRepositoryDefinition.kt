/*
 * Creates an OnboardingStateRepository for Koin, handing it the context resolved from the scope.
 * The parameters are not read.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class OnboardingStateRepositoryDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingStateRepository =
        OnboardingStateRepository(
            context = scope.get()
        )
}
