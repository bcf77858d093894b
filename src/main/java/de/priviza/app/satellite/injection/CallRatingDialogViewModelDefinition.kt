/*
 * Creates a CallRatingDialogViewModel whose three constructor arguments all come from the Koin
 * scope. Parameters supplied at resolution time are never read.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.call.CallRatingDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin view model definition that builds a [CallRatingDialogViewModel] from scope dependencies. */
class CallRatingDialogViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Arguments are passed by position, and each scope.get() infers its type from the constructor
     * parameter in that slot. Resolution throws if any of those types is unregistered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        CallRatingDialogViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
