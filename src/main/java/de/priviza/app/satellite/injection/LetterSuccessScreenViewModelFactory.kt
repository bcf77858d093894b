/*
 * Creates the letter success screen view model, whose only dependency, tracking, is resolved from
 * the given Koin scope each time this is invoked.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.onboarding.verification.LetterSuccessScreenViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class LetterSuccessScreenViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return LetterSuccessScreenViewModel(
            tracking = scope.get()
        )
    }
}
