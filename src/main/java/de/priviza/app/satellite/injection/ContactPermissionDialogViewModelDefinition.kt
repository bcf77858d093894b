/*
 * Supplies a ContactPermissionDialogViewModel to Koin, typed as ViewModel rather than Any, built
 * from a Logger and a PermissionDataSource resolved in the requesting scope.
 */
package de.priviza.app.satellite.injection

import androidx.lifecycle.ViewModel
import de.priviza.app.satellite.app.ui.dialog.dialogs.ContactPermissionDialogViewModel
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContactPermissionDialogViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val logger = scope.get<Logger>()
        val permissionDataSource = scope.get<PermissionDataSource>()

        // Arguments are passed by position, so their order must match the constructor: the logger
        // first, then the permission data source.
        return ContactPermissionDialogViewModel(
            logger,
            permissionDataSource
        )
    }
}
