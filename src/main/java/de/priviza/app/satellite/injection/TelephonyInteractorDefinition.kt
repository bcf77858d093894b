/*
 * Builds a TelephonyInteractor from the context, the type TelecomManagerCommandsDefinition
 * constructs, the network monitor, the telephony feature repository and the journal, each resolved
 * by type from the Koin scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.TelephonyInteractor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TelephonyInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return TelephonyInteractor(
            context = scope.get(),
            telecomManagerCommands = scope.get(),
            networkMonitor = scope.get(),
            telephonyFeatureRepository = scope.get(),
            journal = scope.get()
        )
    }
}
