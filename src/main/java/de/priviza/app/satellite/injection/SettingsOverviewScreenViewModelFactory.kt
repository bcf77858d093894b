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
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val featureToggleDataSourceObj = viewModel.get<FeatureToggleDataSource>()
        val appEnvironmentObj = viewModel.get<AppEnvironment>()
        val trackingServiceObj = viewModel.get<TrackingService>()
        val userAccountInformationDataSourceObj = viewModel.get<UserAccountInformationDataSource>()
        val isBusinessUserUseCaseObj = viewModel.get<IsBusinessUserUseCase>()
        val logOutUseCaseObj = viewModel.get<LogOutUseCase>()
        // Resolved by its type CoroutineScope and passed as the last constructor argument; a missing
        // definition for that type throws before construction.
        val coroutineScope = viewModel.get<CoroutineScope>()
        val louc = logOutUseCaseObj
        val ibuuc = isBusinessUserUseCaseObj
        val source = userAccountInformationDataSourceObj
        val service = trackingServiceObj
        val environment = appEnvironmentObj
        val source1 = featureToggleDataSourceObj
        // Alias numbers run against constructor order: source1 is the feature toggle source,
        // passed first; source is the user account information source, passed fourth.
        return SettingsOverviewScreenViewModel(source1, environment, service, source, ibuuc, louc, coroutineScope)
    }
}
