/*
 * Creates the porting company data view model, resolving its single constructor argument from the
 * Koin scope by that parameter's declared type.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingCompanyDataViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingCompanyDataViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return PortingCompanyDataViewModel(
            scope.get()
        )
    }
}
