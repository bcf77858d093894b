/*
 * Produces a FirstAnniversaryDialogViewModel, returned as ViewModel. Its only dependency is the
 * FirstAnniversaryNotificationRepository taken from the requesting scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.main.FirstAnniversaryDialogViewModel
import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FirstAnniversaryDialogViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val firstNotificationRepository = scope.get<FirstAnniversaryNotificationRepository>()
        // The repository is passed by position as the single constructor argument; the parameters
        // holder is unused.
        return FirstAnniversaryDialogViewModel(firstNotificationRepository)
    }
}
