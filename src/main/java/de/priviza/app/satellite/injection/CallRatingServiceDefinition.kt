/*
 * Creates a CallRatingService for Koin from five dependencies resolved out of the scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.services.CallRatingService
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class CallRatingServiceDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The declared return type is Any, so direct callers of invoke do not see the concrete type.
     * If any of the five lookups has no definition, Koin throws and no service is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return CallRatingService(
            callableFunctions = scope.get(),
            lastCallIdRepository = scope.get(),
            remoteConfigDataSource = scope.get(),
            callRatingStorageRepository = scope.get(),
            logger = scope.get()
        )
    }
}
