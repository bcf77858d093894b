/*
 * Looks up the ConnectionRepository in the requesting Koin scope and passes it to a new
 * ConnectionAudioRouter; the parameters holder is never read.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.audio.ConnectionAudioRouter
import de.priviza.app.satellite.telephony.system.ConnectionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConnectionAudioRouterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val connectionRepository = scope.get<ConnectionRepository>()

        return ConnectionAudioRouter(connectionRepository)
    }
}
