/*
 * Creates a BusinessAccountRepository for Koin from the channel data repository and logger held in
 * the scope. Each scope.get() picks its instance by the constructor parameter's type.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.business.BusinessAccountRepository
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class BusinessAccountRepositoryDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusinessAccountRepository =
        BusinessAccountRepository(
            channelDataRepository = scope.get(),
            logger = scope.get()
        )
}
