package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.settings.porting.PortingSummaryViewModel

import dx.Scope

import zw.ParametersHolder

class PortingSummaryViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The scope argument below is a value looked up from the given Scope by parameter type,
        // not that Scope object itself.
        return PortingSummaryViewModel(
            logger = scope.get(),
            formDataSource = scope.get(),
            requestNumberPorting = scope.get(),
            scope = scope.get()
        )
    }
}
