/*
 * Builds a CallAudioPlayer by fetching each of its five named constructor dependencies from the
 * Koin scope that is asked for it. Any parameters given at resolution time are ignored.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.telephony.CallAudioPlayer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition that builds a [CallAudioPlayer] from scope dependencies. */
class CallAudioPlayerDefinition : (Scope, ParametersHolder) -> Any {
    /**
     * Each scope.get() takes its type from the named constructor parameter it fills, so a type
     * missing from the scope makes resolution throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        CallAudioPlayer(
            context = scope.get(),
            audioManager = scope.get(),
            appSettingsRepository = scope.get(),
            callStateRepository = scope.get(),
            logger = scope.get()
        )
}
