package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.sendlogs.SendLogsViewModel
import de.priviza.app.satellite.core.domain.diagnostic.usecase.SendLogByEmailUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * @suppress
 */
class SendLogsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each call builds a new SendLogsViewModel. params is never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The CoroutineScope lookup fills the view model's own applicationScope argument, which is not
        // the factory's scope parameter.
        return SendLogsViewModel(
            applicationScope = scope.get(CoroutineScope::class, null, null),
            sendLogsUseCase = scope.get(SendLogByEmailUseCase::class, null, null)
        )
    }
}
