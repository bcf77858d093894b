/*
 * Builds a ContactSearchScreenViewModel from a Koin scope, in the form Koin expects for a
 * definition: a function of the scope and a parameter holder.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.contacts.ContactSearchScreenViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.usecase.FindContactsUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.telephony.TelephonyInteractor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class ContactSearchScreenViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is never read. Each of the four collaborators is looked up by class alone, with no
     * qualifier and no parameters, so the scope must hold an unqualified definition of each or the
     * lookup fails.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Named arguments bind each lookup to its constructor parameter, so reordering the
        // constructor cannot mismatch them, and every call makes a new view model.
        return ContactSearchScreenViewModel(
            logger = scope.get(Logger::class, null, null),
            findContactsUseCase = scope.get(FindContactsUseCase::class, null, null),
            telephonyInteractor = scope.get(TelephonyInteractor::class, null, null),
            trackingService = scope.get(TrackingService::class, null, null)
        )
    }
}
