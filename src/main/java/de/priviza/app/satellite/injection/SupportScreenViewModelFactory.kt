/*
 * Builds a SupportScreenViewModel from nine dependencies resolved from the Koin scope: the app
 * environment, the support-channel and organisation-id use cases, feature toggles, tracking,
 * remote config, package diagnostics, a logger and a CoroutineScope. The ParametersHolder is
 * ignored. Every lookup runs before construction, so any missing definition throws and no view
 * model is built. Arguments are passed by name, which is why remote config and package diagnostics
 * can be resolved in one order and listed in the other.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.settings.support.SupportScreenViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.usecase.PackageDiagnosticsDataUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetAvailableSupportChannelUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetOrganisationIdsUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import kotlinx.coroutines.CoroutineScope

class SupportScreenViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // AppEnvironment is resolved like any other binding, and this factory reads nothing from
        // it.
        val appEnv = scope.get<AppEnvironment>()
        val getAvailableSupportChannelUseCase =
            scope.get<GetAvailableSupportChannelUseCase>()
        val featureToggleDataSource = scope.get<FeatureToggleDataSource>()
        val getOrganisationIdsUseCase = scope.get<GetOrganisationIdsUseCase>()
        val trackingService = scope.get<TrackingService>()
        val remoteConfigDataSource = scope.get<RemoteConfigDataSource>()
        val packageDiagnosticsDataUseCase = scope.get<PackageDiagnosticsDataUseCase>()
        val logger = scope.get<Logger>()
        // The CoroutineScope instance is passed as applicationScope. Its lifetime is governed by how the
        // scope defines CoroutineScope, not by this factory.
        val applicationScope = scope.get<CoroutineScope>()
        // Every argument is named, so adding a constructor parameter with a default value leaves
        // this call compiling unchanged.
        return SupportScreenViewModel(
            appEnvironment = appEnv,
            getAvailableSupportChannelUseCase = getAvailableSupportChannelUseCase,
            featureToggleDataSource = featureToggleDataSource,
            getOrganisationIdsUseCase = getOrganisationIdsUseCase,
            trackingService = trackingService,
            packageDiagnosticsDataUseCase = packageDiagnosticsDataUseCase,
            remoteConfigDataSource = remoteConfigDataSource,
            logger = logger,
            applicationScope = applicationScope,
        )
    }
}
