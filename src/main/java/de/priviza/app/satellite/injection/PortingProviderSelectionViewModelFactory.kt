/*
 * Creates the porting provider selection view model from two dependencies resolved in the given
 * Koin scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingProviderSelectionViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingProviderSelectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Both arguments are positional, so each one is resolved by the type of the constructor
        // parameter at that position.
        return PortingProviderSelectionViewModel(
            scope.get(),
            scope.get()
        )
    }
}
