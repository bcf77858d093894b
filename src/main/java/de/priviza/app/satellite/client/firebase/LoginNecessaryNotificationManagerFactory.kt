/*
 * Resolves a LoginNecessaryNotificationManager from Koin on each invocation and exposes it as a ()
 * -> LoginNecessaryNotificationManager, so the manager is only looked up when it is needed.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class LoginNecessaryNotificationManagerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<LoginNecessaryNotificationManager> {
    /**
     * The opt-in is needed because getKoinScope belongs to the internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): LoginNecessaryNotificationManager {
        // Both the qualifier and the parameter definition may be null, and they are forwarded to
        // Koin without change.
        return callbacks.getKoinScope().get(
            LoginNecessaryNotificationManager::class,
            qualifier,
            parameters
        )
    }
}
