package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.account.AccountScreenViewModel
import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.license.contract.LicenseDataSource
import de.priviza.app.satellite.core.domain.user.contract.FeatureToggleDataSource
import de.priviza.app.satellite.core.domain.user.contract.PortingDataSource
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetAccountStateUseCase
import de.priviza.app.satellite.core.domain.user.usecase.GetPortingTicketProgressUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToStartNumberPortingUseCase
import de.priviza.app.satellite.core.domain.user.usecase.UserIsEntitledToSubscribeToSatellitePlusUseCase
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves twelve dependencies on every call. If any definition is missing, Koin throws before
 * AccountScreenViewModel is constructed.
 */
class AccountScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(viewModel: Scope, it: ParametersHolder): ViewModel {
        val featureToggleDataSourceObj = viewModel.get<FeatureToggleDataSource>()
        val licenseDataSourceObj = viewModel.get<LicenseDataSource>()
        val getAccountStateUseCaseObj = viewModel.get<GetAccountStateUseCase>()
        val userIsEntitledToStartNumberPortingUseCaseObj =
            viewModel.get<UserIsEntitledToStartNumberPortingUseCase>()
        val remoteConfigDataSourceObj = viewModel.get<RemoteConfigDataSource>()
        val userAccountInformationDataSourceObj = viewModel.get<UserAccountInformationDataSource>()
        val subscriptionDataSourceObj = viewModel.get<SubscriptionDataSource>()
        val getPortingTicketProgressUseCaseObj = viewModel.get<GetPortingTicketProgressUseCase>()
        val portingDataSourceObj = viewModel.get<PortingDataSource>()
        val userIsEntitledToSubscribeToSatellitePlusUseCaseObj =
            viewModel.get<UserIsEntitledToSubscribeToSatellitePlusUseCase>()
        val callableFunctionsObj = viewModel.get<CallableFunctions>()
        val logger = viewModel.get<Logger>()
        val functions = callableFunctionsObj
        val uietstspuc =
            userIsEntitledToSubscribeToSatellitePlusUseCaseObj
        val source = portingDataSourceObj
        val gptpuc = getPortingTicketProgressUseCaseObj
        val source1 = subscriptionDataSourceObj
        val source2 = userAccountInformationDataSourceObj
        val source3 = remoteConfigDataSourceObj
        val uietsnpuc =
            userIsEntitledToStartNumberPortingUseCaseObj
        val gasuc = getAccountStateUseCaseObj
        val source4 = licenseDataSourceObj
        val source5 = featureToggleDataSourceObj
        // Arguments follow the order of the lookups above, and the numbered aliases count down.
        // source5, the feature toggles, comes first. source4, the license source, comes second.
        // source, the porting source, comes ninth. Keep both orders aligned when adding a
        // dependency.
        return AccountScreenViewModel(
            source5,
            source4,
            gasuc,
            uietsnpuc,
            source3,
            source2,
            source1,
            gptpuc,
            source,
            uietstspuc,
            functions,
            logger
        )
    }
}
