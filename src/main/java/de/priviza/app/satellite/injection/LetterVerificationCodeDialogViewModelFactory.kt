package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.LetterVerificationCodeDialogViewModel
import de.priviza.app.satellite.core.domain.letterCodeVerification.usecase.VerifyLetterCodeUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService

/**
 * @suppress
 */
class LetterVerificationCodeDialogViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * params is unused. The dialog view model gets only what scope supplies for the two classes
     * below.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        return LetterVerificationCodeDialogViewModel(
            verifyLetterCodeUseCase = scope.b(VerifyLetterCodeUseCase::class, null, null),
            trackingService = scope.b(TrackingService::class, null, null)
        )
    }
}
