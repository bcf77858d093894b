/*
 * Builds a ShakeDetector for Koin with a context and a logger fetched from the scope. The
 * parameters are ignored.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.main.ShakeDetector
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class ShakeDetectorDefinition : Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ShakeDetector =
        ShakeDetector(context = scope.get(), logger = scope.get())
}
