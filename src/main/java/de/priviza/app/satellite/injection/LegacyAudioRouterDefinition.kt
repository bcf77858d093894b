/*
 * Gathers an AudioManager, a CoroutineScope, the CallStateRepository and a Logger from the
 * requesting Koin scope, and builds a LegacyAudioRouter from them with named arguments.
 */
package de.priviza.app.satellite.injection

import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import de.priviza.app.satellite.audio.LegacyAudioRouter
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.CallStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LegacyAudioRouterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val audioManager = scope.get<AudioManager>()
        // The CoroutineScope comes from Koin rather than being created here, so the router shares
        // whatever scope, and lifetime, that binding provides.
        val coroutineScope = scope.get<CoroutineScope>()
        val callStateRepository = scope.get<CallStateRepository>()
        val logger = scope.get<Logger>()

        return LegacyAudioRouter(
            audioManager = audioManager,
            coroutineScope = coroutineScope,
            callStateRepository = callStateRepository,
            logger = logger
        )
    }
}
