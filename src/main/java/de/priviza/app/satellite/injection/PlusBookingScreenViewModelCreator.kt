/*
 * Creates PlusBookingScreenViewModel for Koin. invoke resolves a Boolean flag plus the account,
 * remote config, billing, tracking and logging dependencies from the scope and passes them to the
 * constructor.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenViewModel
import de.priviza.app.satellite.client.googlePlayStore.BillingRepository
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Because the flag is resolved by type alone, changing the value a screen receives means changing
 * what the scope provides for Boolean, not this class. Every other dependency is likewise an
 * unqualified lookup that throws when undefined.
 */
class PlusBookingScreenViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * shouldNavigateBackIfAlreadySubscribed is requested by Boolean::class alone, with both other arguments null. That Boolean
     * lookup is the only source of the flag.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = PlusBookingScreenViewModel(
            shouldNavigateBackIfAlreadySubscribed = scope.get(Boolean::class, null, null),
            userAccountInformationDataSource = scope.get(UserAccountInformationDataSource::class, null, null),
            remoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null),
            billingRepository = scope.get(BillingRepository::class, null, null),
            tracking = scope.get(TrackingService::class, null, null),
            logger = scope.get(Logger::class, null, null)
    )
}
