/*
 * Builds a SettingsOverviewScreenViewModel from seven dependencies resolved from the Koin scope:
 * feature toggles, the app environment, tracking, account information, the business-user check,
 * logout and a coroutine scope. The lookups run in constructor order. The first missing definition
 * therefore stops invoke before the later lookups run and before the view model is constructed.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.AppEnvironment
import de.priviza.app.satellite.app.settings.overview.SettingsOverviewScreenViewModel
import de.priviza.app.satellite.core.domain.login.usecase.LogOutUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.IsBusinessUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope

class SettingsOverviewScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val featureToggleDataSource = scope.get<FeatureToggleDataSource>()
        // AppEnvironment is resolved as an ordinary definition, like the data sources, so the
        // scope must provide one for its exact type.
        val appEnvironment = scope.get<AppEnvironment>()
        val trackingService = scope.get<TrackingService>()
        val userAccountInformationDataSource = scope.get<UserAccountInformationDataSource>()
        val isBusinessUserUseCase = scope.get<IsBusinessUserUseCase>()
        val logOutUseCase = scope.get<LogOutUseCase>()
        // Resolved by its type CoroutineScope and passed as the last constructor argument; a missing
        // definition for that type throws before construction.
        val coroutineScope = scope.get<CoroutineScope>()
        return SettingsOverviewScreenViewModel(featureToggleDataSource, appEnvironment, trackingService, userAccountInformationDataSource, isBusinessUserUseCase, logOutUseCase, coroutineScope)
    }
}
