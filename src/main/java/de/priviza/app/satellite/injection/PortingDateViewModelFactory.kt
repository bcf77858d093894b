package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingDateViewModel

import dx.Scope

import zw.ParametersHolder

class PortingDateViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The type of this single lookup follows PortingDateViewModel's first constructor
        // parameter.
        return PortingDateViewModel(scope.get())
    }
}
