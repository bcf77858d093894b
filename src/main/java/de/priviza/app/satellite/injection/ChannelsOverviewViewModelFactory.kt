/*
 * Creates the channels overview view model, pulling each of its four collaborators from the given
 * Koin scope by the type of the matching constructor parameter.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.channels.ChannelsOverviewViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class ChannelsOverviewViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Resolution fails with a Koin error if any of these types has no binding in the scope.
        return ChannelsOverviewViewModel(
            getOrganisationsUseCase = scope.get(),
            remoteConfigDataSource = scope.get(),
            trackingService = scope.get(),
            logger = scope.get()
        )
    }
}
