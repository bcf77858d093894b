/*
 * Builds a PrepareAndPlayVoicemailUseCase for Koin from a voicemail cache, a download use case, an
 * audio player and a logger.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.voicemail.PrepareAndPlayVoicemailUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PrepareAndPlayVoicemailUseCaseFactory : Function2<Scope, ParametersHolder, PrepareAndPlayVoicemailUseCase> {

    /**
     * The download use case is resolved through Koin like the other three arguments, so it needs
     * its own definition.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): PrepareAndPlayVoicemailUseCase = PrepareAndPlayVoicemailUseCase(
            voicemailCache = scope.get(),
            downloadVoicemailUseCase = scope.get(),
            audioPlayer = scope.get(),
            logger = scope.get()
    )
}
