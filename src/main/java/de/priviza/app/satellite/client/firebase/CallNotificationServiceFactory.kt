package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.telephony.notification.CallNotificationService

import lw.ComponentScopes

/**
 * Defers getting CallNotificationService until invoked; every call repeats the lookup through the
 * scope tied to callbacks.
 */
class CallNotificationServiceFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<CallNotificationService> {
    override operator fun invoke(): CallNotificationService {
        return ComponentScopes.scopeOf(callbacks).get(
            CallNotificationService::class,
            qualifier,
            parameters
        )
    }
}
