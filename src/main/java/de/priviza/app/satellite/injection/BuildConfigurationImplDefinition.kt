/*
 * Every call to invoke creates a new BuildConfigurationImpl. It needs nothing from the scope and
 * ignores the parameters.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.buildconfig.BuildConfigurationImpl
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class BuildConfigurationImplDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuildConfigurationImpl =
        BuildConfigurationImpl()
}
