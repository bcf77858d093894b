package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.call.ringing.RingingViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.contacts.contract.ContactRepository
import de.priviza.app.satellite.telephony.CallStateRepository
import dx.a_2

/**
 * Builds RingingViewModel from three dependencies requested from scope by class. params is never
 * read.
 */
class RingingViewModelCreator : (a_2, zw.a_2) -> ViewModel {

    override fun invoke(scope: a_2, params: zw.a_2) = RingingViewModel(
        contactRepository = scope.b(ContactRepository::class, null, null),
        callStateRepository = scope.b(CallStateRepository::class, null, null),
        logger = scope.b(Logger::class, null, null)
    )
}
