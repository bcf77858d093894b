package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.contacts.ContactSearchScreenViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.usecase.FindContactsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.telephony.TelephonyInteractor

/**
 * @suppress
 */
class ContactSearchScreenViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * params is ignored. All four dependencies are requested from scope with the same two null
     * arguments.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        // The arguments are named, so the order of these lookups does not matter.
        return ContactSearchScreenViewModel(
            logger = scope.b(Logger::class, null, null),
            findContactsUseCase = scope.b(FindContactsUseCase::class, null, null),
            telephonyInteractor = scope.b(TelephonyInteractor::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
        )
    }
}
