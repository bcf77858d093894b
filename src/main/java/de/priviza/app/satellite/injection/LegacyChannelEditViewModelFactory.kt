/*
 * Builds the legacy channel edit view model, resolving its channel data and channel operations
 * repositories, login information use case and logger from the given Koin scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.legacyChannels.LegacyChannelEditViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class LegacyChannelEditViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Because every argument is named, the arguments still match the right parameters even if
        // the constructor parameters are reordered.
        return LegacyChannelEditViewModel(
            channelDataRepository = scope.get(),
            getLoginInformationUseCase = scope.get(),
            channelOperationsRepository = scope.get(),
            logger = scope.get()
        )
    }
}
