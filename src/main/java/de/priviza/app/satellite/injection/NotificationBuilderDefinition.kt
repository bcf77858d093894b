/*
 * Builds a NotificationBuilder from the Context found in the requesting Koin scope, leaving the
 * request's parameters holder untouched.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.telephony.notification.NotificationBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationBuilderDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        return NotificationBuilder(context = context)
    }
}
