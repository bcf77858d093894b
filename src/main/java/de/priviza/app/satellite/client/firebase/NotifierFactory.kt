package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.notification.Notifier

import lw.ComponentScopes

/**
 * Each invoke looks up Notifier in the scope of callbacks again, forwarding qualifier and
 * parameters untouched.
 */
class NotifierFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<Notifier> {
    override operator fun invoke(): Notifier {
        return ComponentScopes.scopeOf(callbacks).get(
            Notifier::class,
            qualifier,
            parameters
        )
    }
}
