/*
 * Exposes the verify-email dialog's state and its one action. uiState mirrors the user's email
 * from the account data source as a VerifyEmailDialogState. openEmailClient asks the system to
 * show a picker of installed email apps. If no app can handle that request, it emits a one-shot
 * command through uiCommands so the screen can show a fallback dialog.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VerifyEmailDialogViewModel(
    val logger: Logger,
    userAccountInformationDataSource: UserAccountInformationDataSource
) : ViewModel() {
    /**
     * This is a rendezvous channel, so send suspends until a collector takes the command.
     * receiveAsFlow hands each command to exactly one collector.
     */
    private val _uiCommands: Channel<VerifyEmailUiCommands> = Channel()
    val uiCommands: Flow<VerifyEmailUiCommands> = _uiCommands.receiveAsFlow()

    /**
     * Eagerly starts collecting in viewModelScope right away. The default VerifyEmailDialogState()
     * is shown until the first email arrives.
     */
    val uiState: StateFlow<VerifyEmailDialogState> =
        userAccountInformationDataSource.email
            .map { email -> VerifyEmailDialogState(email) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = VerifyEmailDialogState()
            )

    fun openEmailClient(context: Context) {
        logger.d("Opening list of installed email clients")

        // The work runs in a coroutine because send on the channel below is a suspending call.
        viewModelScope.launch {
            val emailIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
            }
            val chooseEmailClientTitle: String =
                context.getString(R.string.select_email_client_title)
            val chooserIntent = Intent.createChooser(emailIntent, chooseEmailClientTitle)

            // An ActivityNotFoundException is logged and turned into a UI command instead of
            // crashing.
            try {
                context.startActivity(chooserIntent, null)
            } catch (notFoundException: ActivityNotFoundException) {
                logger.d(notFoundException, "Could not find email client")
                _uiCommands.send(VerifyEmailUiCommands.ShowCouldNotFindEmailClientDialog)
            }
        }
    }
}
