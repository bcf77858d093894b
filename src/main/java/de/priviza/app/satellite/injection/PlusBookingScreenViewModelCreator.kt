package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.settings.account.satellitePlus.PlusBookingScreenViewModel
import de.priviza.app.satellite.client.googlePlayStore.BillingRepository
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import dx.a_2

/**
 * Builds PlusBookingScreenViewModel. params is never read, and each dependency is requested from
 * scope by class.
 */
class PlusBookingScreenViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    /**
     * isDebug is requested by Boolean::class alone, with both other arguments null. That Boolean
     * lookup is the only source of the flag.
     */
    override fun invoke(scope: a_2, params: zw.a_2) = PlusBookingScreenViewModel(
            isDebug = scope.b(Boolean::class, null, null),
            userAccountInformationDataSource = scope.b(UserAccountInformationDataSource::class, null, null),
            remoteConfigDataSource = scope.b(RemoteConfigDataSource::class, null, null),
            billingRepository = scope.b(BillingRepository::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null),
            logger = scope.b(Logger::class, null, null)
    )
}
