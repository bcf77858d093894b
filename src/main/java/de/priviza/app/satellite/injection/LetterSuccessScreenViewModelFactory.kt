package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.verification.LetterSuccessScreenViewModel

import dx.Scope

import zw.ParametersHolder

/**
 * Creates a new LetterSuccessScreenViewModel on each call, taking its single dependency from
 * scope.
 */
class LetterSuccessScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return LetterSuccessScreenViewModel(
            trackingService = scope.get()
        )
    }
}
