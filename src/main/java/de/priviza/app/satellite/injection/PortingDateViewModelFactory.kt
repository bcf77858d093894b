/*
 * Builds the porting date view model, passing one dependency resolved from the given Koin scope by
 * the type its constructor expects.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingDateViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingDateViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return PortingDateViewModel(scope.get())
    }
}
