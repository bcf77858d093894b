/*
 * Creates a PermissionSummary from the Context resolved in the requesting scope, without reading
 * the parameters holder given with the request.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.client.logging.appsummary.PermissionSummary
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PermissionSummaryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        return PermissionSummary(context = context)
    }
}
