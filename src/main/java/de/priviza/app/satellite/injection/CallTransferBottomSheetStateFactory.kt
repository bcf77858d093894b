/*
 * Builds the CallTransferBottomSheetState from five transfer-related use cases, the call-state
 * repository and a logger, all looked up by type in the Koin scope. Because the arguments are
 * named, reordering them changes only the order in which Koin resolves them.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.call.transfer.CallTransferBottomSheetState

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallTransferBottomSheetStateFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallTransferBottomSheetState {
        return CallTransferBottomSheetState(
            getContactsOfOrganisationUseCase = scope.get(),
            getAllOrganisationUserOrChannelIdsAndTheirOnlineStatusUseCase = scope.get(),
            getOrganisationIdFromCallIdUseCase = scope.get(),
            callStateRepository = scope.get(),
            getUserOrChannelIdsOfRecentTransfersUseCase = scope.get(),
            recordTransferUseCase = scope.get(),
            logger = scope.get()
        )
    }
}
