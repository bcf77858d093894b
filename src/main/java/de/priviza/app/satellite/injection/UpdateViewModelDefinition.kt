/*
 * Creates an UpdateViewModel for Koin, resolving an app update repository and the app environment
 * from the scope. The parameters holder is never consulted.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.update.UpdateViewModel
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class UpdateViewModelDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateViewModel =
        UpdateViewModel(
            appUpdateRepository = scope.get(),
            appEnvironment = scope.get()
        )
}
