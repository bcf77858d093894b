/*
 * Builds the porting phone number view model, resolving its porting request form data source,
 * configuration data source and logger from the given Koin scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingPhoneNumberViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingPhoneNumberViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each call yields a separate view model instance.
        return PortingPhoneNumberViewModel(
            portingRequestFormDataSource = scope.get(),
            configurationDataSource = scope.get(),
            logger = scope.get()
        )
    }
}
