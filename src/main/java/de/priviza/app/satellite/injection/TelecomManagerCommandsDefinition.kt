/*
 * Creates TelecomManagerCommands from the context, a logger and the same types that
 * PhoneAccountRepositoryDefinition and CallNotificationServiceFactory construct, all resolved
 * through Koin.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.system.TelecomManagerCommands

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TelecomManagerCommandsDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return TelecomManagerCommands(
            context = scope.get(),
            phoneAccountRepository = scope.get(),
            callNotificationService = scope.get(),
            logger = scope.get()
        )
    }
}
