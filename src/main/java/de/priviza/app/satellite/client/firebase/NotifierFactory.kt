/*
 * Resolves the Notifier from Koin each time it is invoked, giving callers a lazy () -> Notifier
 * rather than an eagerly created instance.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.notification.Notifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class NotifierFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Notifier> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Notifier {
        // Any parameters definition is evaluated by Koin during this lookup and passed to the
        // Notifier definition.
        return callbacks.getKoinScope().get(
            Notifier::class,
            qualifier,
            parameters
        )
    }
}
