/*
 * Creates a ConnectionRepository whose only dependency, the logger, comes from the Koin scope; no
 * runtime parameters are read.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.system.ConnectionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectionRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return ConnectionRepository(
            logger = scope.get()
        )
    }
}
