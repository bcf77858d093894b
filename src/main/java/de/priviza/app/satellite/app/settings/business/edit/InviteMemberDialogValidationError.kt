/*
 * Names the three invite-form validation failures, each paired with the string resource shown for
 * it.
 */
package de.priviza.app.satellite.app.settings.business.edit

import androidx.annotation.StringRes
import de.priviza.app.satellite.R

enum class InviteMemberDialogValidationError(@StringRes val stringResource: Int) {
  EMAIL_NOT_VALID(R.string.invite_member_sheet_enter_valid_email),
  FIRSTNAME_IS_BLANK(R.string.invite_member_sheet_firstname_is_blank),
  LASTNAME_IS_BLANK(R.string.invite_member_sheet_lastname_is_blank)
}
