package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ringtone.usecase.SetRingtoneUseCase
import dx.Scope
import zw.ParametersHolder

/**
 * Only ringtoneRepository is taken from scope; parameters plays no role in building the use case.
 */
class SetRingtoneUseCaseFactory : Function2<Scope, ParametersHolder, SetRingtoneUseCase> {

    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): SetRingtoneUseCase = SetRingtoneUseCase(
            ringtoneRepository = scope.get()
    )
}
