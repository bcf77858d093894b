package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.sendlogs.SendLogsViewModel
import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import ru.m0_2

/**
 * @suppress
 */
class SendLogsViewModelFactory :
    Function2<dx.a_2, zw.a_2, ViewModel> {
    /**
     * Each call builds a new SendLogsViewModel. params is never read.
     */
    override fun invoke(scope: dx.a_2, params: zw.a_2): ViewModel {
        // The m0_2 lookup fills the view model's own scope argument, which is not the factory's
        // scope parameter.
        return SendLogsViewModel(
            scope = scope.b(m0_2::class, null, null),
            sendLogByEmailUseCase = scope.b(SendLogByEmailUseCase::class, null, null)
        )
    }
}
