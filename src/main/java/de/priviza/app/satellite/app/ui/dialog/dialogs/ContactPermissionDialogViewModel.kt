/*
 * Stores the result of the contact permission request in PermissionDataSource under
 * Permission.CONTACTS, after logging it. The dialog calls onContactPermissionResult with the
 * boolean that the permission launcher returns.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.permission.contract.PermissionDataSource
import de.priviza.app.satellite.core.domain.permission.contract.PermissionState
import de.priviza.app.satellite.core.domain.permission.model.Permission

import kotlinx.coroutines.launch

internal class ContactPermissionDialogViewModel(
    private val logger: Logger,
    private val permissionDataSource: PermissionDataSource,
) : ViewModel() {

    /**
     * true maps to PermissionState.Granted and false to PermissionState.Denied. The update runs in
     * viewModelScope, and the launched Job is returned.
     */
    fun onContactPermissionResult(contactPermissionDialog: Boolean) =
        viewModelScope.launch {
            logger.i("ContactPermissionDialogViewModel: contact permission granted: $contactPermissionDialog")
            permissionDataSource.updateState(
                Permission.CONTACTS,
                if (contactPermissionDialog) PermissionState.Granted else PermissionState.Denied,
            )
        }
}
