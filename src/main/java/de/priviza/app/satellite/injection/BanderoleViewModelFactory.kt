/*
 * Builds a BanderoleViewModel whose only dependency, GetCurrentBanderoleTypeUseCase, is fetched
 * from the Koin scope passed to invoke. If the scope has no definition for it, Koin throws and no
 * view model is made.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.banderole.BanderoleViewModel
import de.priviza.app.satellite.core.domain.account.usecase.GetCurrentBanderoleTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BanderoleViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val getCurrentBanderoleTypeUseCase = scope.get<GetCurrentBanderoleTypeUseCase>()
        return BanderoleViewModel(getCurrentBanderoleTypeUseCase)
    }
}
