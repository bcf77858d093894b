package de.priviza.app.satellite.app.settings.business.edit

/**
 * One-shot results of an invitation, shown once by the invite sheet.
 */
sealed interface InviteMemberSheetCommands {
    data class ShowUserInvitedMessage(val formattedMemberName: String) : InviteMemberSheetCommands

    data object ShowGenericErrorMessage : InviteMemberSheetCommands
}
