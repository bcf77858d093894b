/*
 * Creates the porting personal data screen view model with one dependency, looked up in the given
 * Koin scope by the constructor parameter's type.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingPersonalDataScreenViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingPersonalDataScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return PortingPersonalDataScreenViewModel(
            scope.get()
        )
    }
}
