/*
 * Assembles the SIP CallManagerImpl from ten dependencies resolved in the Koin scope. If any of
 * them has no registered definition, Koin throws during resolution and no manager is created.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.sip.CallManagerImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The concrete CallManagerImpl return type still satisfies the Any that Function2 expects.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CallManagerImpl {
        return CallManagerImpl(
            callState = scope.get(),
            coroutineScope = scope.get(),
            pjSipLogger = scope.get(),
            appEnvironment = scope.get(),
            configurationDataSource = scope.get(),
            networkMonitor = scope.get(),
            sipCredentialsManager = scope.get(),
            sipHeaderManager = scope.get(),
            logger = scope.get(),
            firebaseCrashlytics = scope.get()
        )
    }
}
