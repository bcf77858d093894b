/*
 * Koin factory function that builds a SetRingtoneUseCase around the ringtone preferences data
 * source.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.ringtone.usecase.SetRingtoneUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class SetRingtoneUseCaseFactory : Function2<Scope, ParametersHolder, SetRingtoneUseCase> {

    /**
     * Each call constructs a new use case and resolves the data source by its parameter type.
     */
    override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
    ): SetRingtoneUseCase = SetRingtoneUseCase(
            ringtonePreferencesDataSource = scope.get()
    )
}
