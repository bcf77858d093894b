/*
 * Koin factory function that builds a GetSelectedRingtoneUseCase around the ringtone preferences
 * data source.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ringtone.usecase.GetSelectedRingtoneUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class GetSelectedRingtoneUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedRingtoneUseCase> {

    /**
     * Each call returns a new use case, and the data source type is taken from the constructor
     * parameter.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): GetSelectedRingtoneUseCase = GetSelectedRingtoneUseCase(
            ringtonePreferencesDataSource = scope.get()
    )
}
