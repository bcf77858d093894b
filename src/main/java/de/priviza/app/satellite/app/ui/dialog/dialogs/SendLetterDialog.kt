/*
 * Shows a full-screen dialog where the user checks their name and address and sends a letter. It
 * switches between an overview and an address editor according to the view model's state. Display
 * texts, state and busy flag come from view model flows and are collected with lifecycle
 * awareness, using the given initial values until the first emission. One-off UI commands from the
 * view model are passed to the shared dialog manager as queued app dialogs. Back presses close the
 * dialog, return to the overview, or are ignored while a request runs.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckAddressEditScreen
import de.priviza.app.satellite.app.onboarding.dataCheck.DataCheckScreenContent
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun SendLetterDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: SendLetterDialogViewModel = koinViewModel()
    val dialogManager: DialogManager = koinInject()

    val addressDisplay by viewModel.addressDisplay.collectAsStateWithLifecycle("")
    val nameDisplay by viewModel.nameDisplay.collectAsStateWithLifecycle("")
    val state by viewModel.state.collectAsStateWithLifecycle(SendLetterState.OVERVIEW)
    val isBusy by viewModel.isBusy.collectAsStateWithLifecycle(false)

    val context: Context = LocalContext.current
    // Resolved here during composition, because the success callback runs outside composition,
    // where stringResource cannot be called.
    val successToast: String = stringResource(R.string.send_letter_screen_success_toast)

    // Keyed on Unit, so collection starts once when the dialog enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.uiCommands.collect { command ->
            when (command) {
                SendLetterDialogUiCommand.AccountCreationErrorDialog ->
                    dialogManager.enqueue(AppDialog.AccountCreationError)
            }
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        SmoothWobbleBackground()

        when (state) {
            SendLetterState.OVERVIEW -> {
                // Closing is blocked while a request is running
                BackHandler {
                    if (!isBusy) onDismiss()
                }
                DataCheckScreenContent(
                    name = nameDisplay,
                    address = addressDisplay,
                    isDataValid = true,
                    isBusy = isBusy,
                    onBack = {
                        if (!isBusy) onDismiss()
                    },
                    onSubmitWithVerification = {
                        viewModel.sendLetter {
                            // Runs only when the view model invokes the callback passed to
                            // sendLetter; the toast is shown before the dialog closes.
                            Toast.makeText(context, successToast, Toast.LENGTH_SHORT).show()
                            onDismiss()
                        }
                    },
                    onAddressClick = viewModel::toAddressEdit,
                    isOptionEnabled = true,
                )
            }

            SendLetterState.ADDRESS_EDIT -> {
                // Back in the editor returns to the overview instead of dismissing the whole
                // dialog.
                BackHandler {
                    viewModel.toOverview()
                }
                DataCheckAddressEditScreen(
                    onAddressSaved = viewModel::toOverview,
                )
            }
        }
    }
}
