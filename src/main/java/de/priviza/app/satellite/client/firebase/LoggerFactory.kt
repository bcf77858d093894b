/*
 * Defers obtaining the Logger to call time by resolving it from Koin inside invoke, so this object
 * acts as a () -> Logger.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.core.common.logging.Logger

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class LoggerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Logger> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): Logger {
        // The qualifier can pick between several Logger definitions, and null picks the default
        // one.
        return callbacks.getKoinScope().get(
            Logger::class,
            qualifier,
            parameters
        )
    }
}
