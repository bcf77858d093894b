/*
 * Exposes the TelecomManagerCommands registered in Koin as a () -> TelecomManagerCommands, so the
 * commands object is resolved on demand rather than when the factory is created.
 */
package de.priviza.app.satellite.client.firebase

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import de.priviza.app.satellite.telephony.system.TelecomManagerCommands

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

class TelecomManagerCommandsFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TelecomManagerCommands> {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): TelecomManagerCommands {
        // The lookup goes through the Koin scope that belongs to callbacks, and the qualifier and
        // parameters are passed to Koin unchanged.
        return callbacks.getKoinScope().get(
            TelecomManagerCommands::class,
            qualifier,
            parameters
        )
    }
}
