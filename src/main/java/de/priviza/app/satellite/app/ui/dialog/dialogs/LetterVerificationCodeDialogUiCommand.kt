package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.net.Uri

/**
 * One-off commands from the letter verification code view model. Sealed, so the when in
 * LetterVerificationCodeDialog must handle every command.
 */
sealed interface LetterVerificationCodeDialogUiCommand {
    data class NavigateToInAppWebBrowser(val uri: Uri) : LetterVerificationCodeDialogUiCommand

    data object Dismiss : LetterVerificationCodeDialogUiCommand
}
