/*
 * Creates a new CallStateRepositoryImpl on each invocation, resolving its coroutine scope,
 * telephony feature repository, logger and journal from the Koin scope; parametersHolder is
 * unused.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.CallStateRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallStateRepositoryImplDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return CallStateRepositoryImpl(
            coroutineScope = scope.get(),
            telephonyFeatureRepository = scope.get(),
            logger = scope.get(),
            journal = scope.get()
        )
    }
}
