/*
 * Commands for the remove-member flow: confirm removal by id and name, report success by name, or
 * show a failure dialog.
 */
package de.priviza.app.satellite.app.settings.business.edit

import de.priviza.app.satellite.core.domain.user.model.UserId

sealed interface RemoveMemberDialogUiCommand {
  data class ShowRemoveMemberDialog(val userId: UserId, val userName: String) :
      RemoveMemberDialogUiCommand

  data class ShowRemoveMemberSuccessToast(val userName: String) : RemoveMemberDialogUiCommand

  /**
   * The error code is nullable, so the dialog must handle a failure without one.
   */
  data class ShowRemoveMemberFailedDialog(val errorCode: Int?) : RemoveMemberDialogUiCommand
}
