/*
 * Builds an AccountScreenViewModel by pulling its twelve collaborators out of a Koin scope and
 * passing them to the constructor. The class is itself a function value of type (Scope,
 * ParametersHolder) -> ViewModel, so whatever registers it calls invoke with the scope to resolve
 * from. Each call resolves the dependencies again and returns a new view model. The lookups run
 * one after another, so a missing definition for any of these types ends invoke with Koin's
 * exception before the view model exists.
 */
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

class AccountScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Returns the view model as the ViewModel supertype, so a caller that needs the concrete type
     * must cast.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // This first lookup supplies the first constructor argument; if it throws, none of the
        // later lookups run.
        val featureToggleDataSource = scope.get<FeatureToggleDataSource>()
        val licenseDataSource = scope.get<LicenseDataSource>()
        val getAccountStateUseCase = scope.get<GetAccountStateUseCase>()
        val userIsEntitledToStartNumberPortingUseCase =
            scope.get<UserIsEntitledToStartNumberPortingUseCase>()
        val remoteConfigDataSource = scope.get<RemoteConfigDataSource>()
        val userAccountInformationDataSource = scope.get<UserAccountInformationDataSource>()
        val subscriptionDataSource = scope.get<SubscriptionDataSource>()
        val getPortingTicketProgressUseCase = scope.get<GetPortingTicketProgressUseCase>()
        val portingDataSource = scope.get<PortingDataSource>()
        val userIsEntitledToSubscribeToSatellitePlusUseCase =
            scope.get<UserIsEntitledToSubscribeToSatellitePlusUseCase>()
        // CallableFunctions is the same client type the profile list factory resolves; here it is
        // passed eleventh, just before the logger.
        val callableFunctions = scope.get<CallableFunctions>()
        val logger = scope.get<Logger>()
        // Arguments follow the order of the lookups above. Keep both orders aligned when adding a
        // dependency.
        return AccountScreenViewModel(
            featureToggleDataSource,
            licenseDataSource,
            getAccountStateUseCase,
            userIsEntitledToStartNumberPortingUseCase,
            remoteConfigDataSource,
            userAccountInformationDataSource,
            subscriptionDataSource,
            getPortingTicketProgressUseCase,
            portingDataSource,
            userIsEntitledToSubscribeToSatellitePlusUseCase,
            callableFunctions,
            logger
        )
    }
}
