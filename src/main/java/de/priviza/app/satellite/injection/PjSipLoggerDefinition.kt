package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.sip.PjSipLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory definition that creates a new [PjSipLogger] on each request. */
class PjSipLoggerDefinition : (Scope, ParametersHolder) -> Any {
    /**
     * Needs nothing from scope or parameters; every invocation constructs a separate PjSipLogger
     * instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = PjSipLogger()
}
