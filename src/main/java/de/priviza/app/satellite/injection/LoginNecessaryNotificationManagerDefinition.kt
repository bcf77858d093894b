/*
 * Constructs a LoginNecessaryNotificationManager for Koin from a logger, a context and a
 * notification builder resolved from the scope. Each lookup is chosen by the declared type of the
 * matching parameter.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.client.firebase.LoginNecessaryNotificationManager
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class LoginNecessaryNotificationManagerDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginNecessaryNotificationManager =
        LoginNecessaryNotificationManager(
            logger = scope.get(),
            context = scope.get(),
            notificationBuilder = scope.get()
        )
}
