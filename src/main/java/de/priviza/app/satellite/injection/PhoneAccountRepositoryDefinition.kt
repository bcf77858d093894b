/*
 * Builds a PhoneAccountRepository from the Android context and a logger resolved in the Koin
 * scope, ignoring any parameters passed at lookup.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.system.PhoneAccountRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PhoneAccountRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return PhoneAccountRepository(
            context = scope.get(),
            logger = scope.get()
        )
    }
}
