/*
 * Creates a new SatelliteLogger for Koin with no dependencies. Both the scope and the parameters
 * are ignored, and the result is typed Any?.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.util.SatelliteLogger
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SatelliteLoggerDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return SatelliteLogger()
    }
}
