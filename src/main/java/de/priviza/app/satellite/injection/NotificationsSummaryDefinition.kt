/*
 * Constructs a NotificationsSummary from the scope's Context alone; nothing is read from the
 * parameters holder supplied with the request.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.client.logging.appsummary.NotificationsSummary
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationsSummaryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        return NotificationsSummary(context = context)
    }
}
