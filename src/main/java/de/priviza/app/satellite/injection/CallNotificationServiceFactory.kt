/*
 * Builds a CallNotificationService from the Android context, a notification builder, the channel
 * service, the contact repository and a logger, each resolved by type from the Koin scope.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.notification.CallNotificationService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallNotificationServiceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = CallNotificationService(
        context = scope.get(),
        notificationBuilder = scope.get(),
        contactRepository = scope.get(),
        notificationChannelService = scope.get(),
        logger = scope.get()
    )
}
