/*
 * Resolves a CallNotificationService from Koin each time it is invoked, so code can keep a
 * deferred () -> CallNotificationService instead of the instance itself.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.telephony.notification.CallNotificationService

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class CallNotificationServiceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<CallNotificationService> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): CallNotificationService {
        // The stored qualifier and parameters are passed through as they are, and Koin throws if
        // no matching definition is registered.
        return callbacks.getKoinScope().get(
            CallNotificationService::class,
            qualifier,
            parameters
        )
    }
}
