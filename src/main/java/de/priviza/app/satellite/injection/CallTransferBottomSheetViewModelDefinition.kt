/*
 * Creates a CallTransferBottomSheetViewModel from three dependencies fetched from the Koin scope.
 * Any values supplied in the parameters holder are ignored.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.call.transfer.CallTransferBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin view model definition that builds a [CallTransferBottomSheetViewModel] from scope dependencies. */
class CallTransferBottomSheetViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each positional scope.get() is typed by the constructor parameter it fills. A missing
     * registration surfaces as an exception when the view model is first requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        CallTransferBottomSheetViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
