/*
 * Creates a VerifyEmailDialogViewModel, returned as ViewModel, from a Logger and a
 * UserAccountInformationDataSource resolved in the requesting scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.VerifyEmailDialogViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VerifyEmailDialogViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val logger = scope.get<Logger>()
        val userAccountInformationDataSource = scope.get<UserAccountInformationDataSource>()

        // Named arguments bind both dependencies by parameter name, and the parameters holder
        // supplied with the request is left unused.
        return VerifyEmailDialogViewModel(
            logger = logger,
            userAccountInformationDataSource = userAccountInformationDataSource
        )
    }
}
