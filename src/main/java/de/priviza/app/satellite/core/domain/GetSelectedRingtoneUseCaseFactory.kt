package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ringtone.usecase.GetSelectedRingtoneUseCase
import dx.Scope
import zw.ParametersHolder

/**
 * Reads ringtoneRepository from scope; parameters is ignored and each call yields a new use case.
 */
class GetSelectedRingtoneUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedRingtoneUseCase> {

    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetSelectedRingtoneUseCase = GetSelectedRingtoneUseCase(
            ringtoneRepository = scope.get()
    )
}
