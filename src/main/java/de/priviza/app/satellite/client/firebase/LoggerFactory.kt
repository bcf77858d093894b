package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import ax.QualifierValue

import de.priviza.app.satellite.core.common.logging.Logger

import lw.ComponentScopes

/**
 * Gets Logger from the callbacks' scope on each invoke; nullable qualifier and parameters are
 * forwarded as given.
 */
class LoggerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: QualifierValue?,
    private val parameters: Function0<*>?,
) : Function0<Logger> {
    override operator fun invoke(): Logger {
        return ComponentScopes.scopeOf(callbacks).get(
            Logger::class,
            qualifier,
            parameters
        )
    }
}
