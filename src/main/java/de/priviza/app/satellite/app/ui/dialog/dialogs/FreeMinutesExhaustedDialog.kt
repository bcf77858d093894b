/*
 * Shows the dialog for exhausted free minutes and turns the view model's one-off commands into
 * navigation or an alert. The outer composable gets its view model and dialog manager from Koin.
 * It collects `uiCommands` in a single effect and passes only callbacks to the stateless content
 * composable. Tapping the booking button calls `onBookPlusClick` on the view model. The view model
 * answers with a command: either navigate to the booking screen and then close, or queue an alert
 * while this dialog stays open. The close icon skips the view model and calls `dismiss` directly.
 */
package de.priviza.app.satellite.app.ui.dialog.dialogs

import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun FreeMinutesExhaustedDialog(
    navigateToPlusBookingScreen: () -> Unit,
    dismiss: () -> Unit
) {
    val viewModel: FreeMinutesExhaustedViewModel = koinViewModel()
    val dialogManager: DialogManager = koinInject()

    // `rememberUpdatedState` lets the effect below, which starts only once, call the latest
    // lambdas passed in on recomposition rather than the ones captured at first composition.
    val currentDismiss by rememberUpdatedState(dismiss)
    val currentNavigateToPlusBookingScreen by rememberUpdatedState(navigateToPlusBookingScreen)

    // Keyed on `Unit`, the collection starts when the dialog enters composition and is cancelled
    // when it leaves, so commands are handled only while it is shown.
    LaunchedEffect(Unit) {
        viewModel.uiCommands
            .collect { uiCommand ->
                when (uiCommand) {
                    // Navigates first, then closes this dialog through the caller's callback.
                    FreeMinutesExhaustedUiCommand.GoToBookPlusScreen -> {
                        currentNavigateToPlusBookingScreen()
                        currentDismiss()
                    }

                    // Queues a separate alert through the dialog manager instead of navigating;
                    // nothing here dismisses the current dialog.
                    FreeMinutesExhaustedUiCommand.ShowPlusNotAvailableDueToBusinessAccountMessage -> {
                        dialogManager.enqueue(
                            AppDialog.Alert(R.string.dialog_free_minutes_exhausted_not_an_admin),
                            true,
                        )
                    }
                }
            }
    }

    // Closing passes the raw `dismiss` straight through, while booking goes through the view model
    // so it can pick which command to emit.
    FreeMinutesExhaustedDialogContent(
        onBookPlusClick = viewModel::onBookPlusClick,
        dismiss = dismiss,
    )
}

/**
 * Holds no state and reaches no view model; every user action leaves through its two callbacks.
 */
@Composable
internal fun FreeMinutesExhaustedDialogContent(
    onBookPlusClick: () -> Unit,
    dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .clip(novaRoundedCornerShape)
            .background(Cozy.color.surface1)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Inside the `Row` this spacer has zero width and only gives the row a 24 dp minimum
            // height; `Arrangement.End` pushes the close button to the right edge.
            Spacer(modifier = Modifier.height(24.dp))

            IconButton(onClick = dismiss) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        }
        Text(
            text = stringResource(R.string.dialog_free_minutes_exhausted_title),
            style = Cozy.typo.headlineSmall,
            textAlign = TextAlign.Center,
        )

        // Only a minimum is set, so the gap below the title is at least 36 dp.
        Spacer(modifier = Modifier.heightIn(min = 36.dp))
        // Only the descriptions and the button scroll; the close row and title above stay fixed
        // when the text is taller than the dialog.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.dialog_free_minutes_exhausted_description_1),
                style = Cozy.typo.bodyMedium,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = stringResource(R.string.dialog_free_minutes_exhausted_description_2),
                style = Cozy.typo.bodyMedium,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(32.dp))

            PrimaryButtonNova(
                text = stringResource(R.string.dialog_free_minutes_exhausted_button_text),
                onClick = onBookPlusClick,
                state = ButtonState.NORMAL,
                shape = novaRoundedCornerShape
            )

            // Keeps 32 dp below the button inside the scrolling area, so the button never sits
            // flush against the dialog's bottom edge.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
