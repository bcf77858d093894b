/*
 * Produces RingingViewModel for Koin from three scope lookups: the contact repository, the call
 * state repository and the logger.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.call.ringing.RingingViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.telephony.CallStateRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class RingingViewModelCreator : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Each lookup uses no qualifier, so Koin supplies the default definition of each type. The
     * ContactRepository result is passed as contactsRepository.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = RingingViewModel(
        contactsRepository = scope.get(ContactRepository::class, null, null),
        callStateRepository = scope.get(CallStateRepository::class, null, null),
        logger = scope.get(Logger::class, null, null)
    )
}
