/*
 * Holds the invite-member form's three fields with their dirty flags, plus loading, dismiss and
 * stored-error state. Validity is recomputed from the current text on every read, so a copy with
 * new input at once updates submitButtonIsEnabled and validate().
 */
package de.priviza.app.satellite.app.settings.business.edit

import android.util.Patterns

data class InviteMemberDialogState(
    val firstname: String = "",
    val firstnameIsDirty: Boolean = false,
    val lastname: String = "",
    val lastnameIsDirty: Boolean = false,
    val email: String = "",
    val emailIsDirty: Boolean = false,
    val dismissDialog: Boolean = false,
    val isLoading: Boolean = false,
    val validationErrors: List<InviteMemberDialogValidationError> = emptyList(),
) {
  /**
   * Android's built-in address pattern must match the whole string, so an empty address fails.
   */
  private val emailIsValid: Boolean
    get() = Patterns.EMAIL_ADDRESS.matcher(email).matches()

  private val firstnameIsValid: Boolean
    get() = firstname.isNotBlank()

  private val lastnameIsValid: Boolean
    get() = lastname.isNotBlank()

  val submitButtonIsEnabled: Boolean
    get() = firstnameIsValid && lastnameIsValid && emailIsValid

  /**
   * Returns errors in firstname, lastname, email order; an empty list means submitting is allowed.
   * It does not set validationErrors, so the caller stores it via copy.
   */
  fun validate(): List<InviteMemberDialogValidationError> {
    val result = mutableListOf<InviteMemberDialogValidationError>()

    if (!firstnameIsValid) {
      result.add(InviteMemberDialogValidationError.FIRSTNAME_IS_BLANK)
    }
    if (!lastnameIsValid) {
      result.add(InviteMemberDialogValidationError.LASTNAME_IS_BLANK)
    }
    if (!emailIsValid) {
      result.add(InviteMemberDialogValidationError.EMAIL_NOT_VALID)
    }

    return result.toList()
  }
}
