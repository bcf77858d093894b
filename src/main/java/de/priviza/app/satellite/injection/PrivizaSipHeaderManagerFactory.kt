/*
 * Creates a PrivizaSipHeaderManager for Koin and returns it typed as Any, with a logger as its
 * only dependency.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.sip.PrivizaSipHeaderManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class PrivizaSipHeaderManagerFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * params is ignored.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        // The logger is passed positionally as the only argument.
        return PrivizaSipHeaderManager(
            scope.get(Logger::class, null, null),
        )
    }
}
