/*
 * Creates the send letter dialog view model, resolving tracking, the verification letter and
 * address change use cases, the onboarding state repository, the account information data source
 * and the logger from the given Koin scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel

import de.priviza.app.satellite.app.ui.dialog.dialogs.SendLetterDialogViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

class SendLetterDialogViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // All six arguments are named, so their order here need not match the constructor's.
        return SendLetterDialogViewModel(
            tracking = scope.get(),
            requestVerificationLetterUseCase = scope.get(),
            onboardingStateRepository = scope.get(),
            changeAddressUseCase = scope.get(),
            userAccountInformationDataSource = scope.get(),
            logger = scope.get()
        )
    }
}
