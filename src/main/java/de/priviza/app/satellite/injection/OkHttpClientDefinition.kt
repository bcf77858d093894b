/*
 * Delegates to the okHttpClient() helper to create the client; it reads nothing from the scope or
 * the parameters.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.util.okHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OkHttpClientDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return okHttpClient()
    }
}
