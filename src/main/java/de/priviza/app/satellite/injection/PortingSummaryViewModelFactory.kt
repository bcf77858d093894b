/*
 * Builds the porting summary view model, resolving its logger, porting request form data source,
 * number porting request use case and an application scope from Koin.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingSummaryViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class PortingSummaryViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The application scope is resolved like any other dependency, so whatever binding the
        // container registers for that type is passed in.
        return PortingSummaryViewModel(
            logger = scope.get(),
            portingRequestFormDataSource = scope.get(),
            requestNumberPortingUseCase = scope.get(),
            applicationScope = scope.get()
        )
    }
}
