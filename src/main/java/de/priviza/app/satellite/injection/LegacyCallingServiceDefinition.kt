/*
 * Creates a LegacyCallingService wired to a coroutine scope, the call-state repository, call
 * notifications, telephony features, permission data and a logger, each obtained from the Koin
 * scope; parametersHolder is never read.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.LegacyCallingService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LegacyCallingServiceDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return LegacyCallingService(
            coroutineScope = scope.get(),
            callStateRepository = scope.get(),
            callNotificationService = scope.get(),
            telephonyFeatureRepository = scope.get(),
            permissionDataSource = scope.get(),
            logger = scope.get()
        )
    }
}
