package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import lw.ComponentScopes

/**
 * LoginNecessaryNotificationManager is fetched from the callbacks' scope each time invoke runs;
 * nothing is held between calls.
 */
class LoginNecessaryNotificationManagerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<LoginNecessaryNotificationManager> {
    override operator fun invoke(): LoginNecessaryNotificationManager {
        return ComponentScopes.scopeOf(callbacks).get(
            LoginNecessaryNotificationManager::class,
            qualifier,
            parameters
        )
    }
}
