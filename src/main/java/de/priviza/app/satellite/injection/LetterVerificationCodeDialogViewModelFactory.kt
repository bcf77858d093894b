/*
 * Supplies Koin with a LetterVerificationCodeDialogViewModel that takes its
 * VerifyLetterCodeUseCase and its tracking service from the calling scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.LetterVerificationCodeDialogViewModel
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class LetterVerificationCodeDialogViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * params is not read, so nothing passed at resolution time reaches this view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Both dependencies are resolved without a qualifier. If a definition is missing, the
        // lookup fails before the view model is constructed.
        return LetterVerificationCodeDialogViewModel(
            verifyLetterCodeUseCase = scope.get(VerifyLetterCodeUseCase::class, null, null),
            trackingService = scope.get(TrackingService::class, null, null)
        )
    }
}
