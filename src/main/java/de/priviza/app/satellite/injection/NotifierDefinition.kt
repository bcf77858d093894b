/*
 * Assembles a Notifier from the scope's Context, ContactRepository, NotificationChannelService,
 * Logger and BuildInformationProvider. Each is resolved before the constructor is called, and the
 * request parameters are ignored.
 */
package de.priviza.app.satellite.injection

import android.content.Context
import de.priviza.app.satellite.core.common.BuildInformationProvider
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.notification.NotificationChannelService
import de.priviza.app.satellite.notification.Notifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotifierDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.get<Context>()
        val contactRepository = scope.get<ContactRepository>()
        val channelService = scope.get<NotificationChannelService>()
        val logger = scope.get<Logger>()
        val buildProvider = scope.get<BuildInformationProvider>()

        // The local names channelService and buildProvider differ from the constructor's parameter
        // names, so the named arguments are what ties each value to its slot. Renaming a
        // constructor parameter must be mirrored here.
        return Notifier(
            context = context,
            contactRepository = contactRepository,
            notificationChannelService = channelService,
            logger = logger,
            buildInformationProvider = buildProvider
        )
    }
}
