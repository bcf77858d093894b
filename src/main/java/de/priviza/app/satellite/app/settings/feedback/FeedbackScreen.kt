/*
 * Shows a feedback form for a given support ticket tag and connects it to a FeedbackViewModel
 * obtained from Koin with that tag as a parameter. FeedbackScreen collects the view model's
 * message, submit-enabled and loading flows and passes them, with callbacks, into the stateless
 * FeedbackScreenContent. FeedbackScreenContent draws a collapsing top bar, a message field and a
 * submit button. Edits go back through updateMessage, and the button calls sendFeedback. One-off
 * results arrive as FeedbackScreenUiCommands, which the screen turns into dialogs and, on success,
 * a navigation back.
 */
package de.priviza.app.satellite.app.settings.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.imeNestedScroll
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.SatelliteAppState
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.domain.user.model.SupportTicketTag
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.textfield.cozyTextFieldDefaults
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun FeedbackScreen(
    navigator: DestinationsNavigator,
    appState: SatelliteAppState,
    ticketTag: SupportTicketTag,
) {
    // Passing ticketTag as a Koin parameter creates the view model with the tag this screen was
    // opened with.
    val viewModel: FeedbackViewModel = koinViewModel { parametersOf(ticketTag) }
    val message by viewModel.message.collectAsStateWithLifecycle()
    // Unlike the other two, this collection is given an explicit initial value, so the button
    // starts out disabled until the flow emits.
    val isSubmitEnabled by viewModel.isSubmitEnabled.collectAsStateWithLifecycle(false)
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    // Commands arrive as separate emissions from the state flows, and each one is handled here by
    // queuing a dialog and, for a sent message, leaving the screen.
    LifecycleFlowEffect(viewModel.uiCommands) { command ->
        when (command) {
            FeedbackScreenUiCommands.ShowErrorDialog -> {
                appState.dialogManager.enqueue(AppDialog.Alert(R.string.generic_error_message))
            }
            FeedbackScreenUiCommands.ShowMessageSendDialog -> {
                appState.dialogManager.enqueue(AppDialog.SupportTicketSent)
                // On success the confirmation dialog is queued on the dialog manager from appState
                // before the screen pops itself; the error branch stays on screen, so the typed
                // message is still there to retry.
                navigator.navigateUp()
            }
        }
    }

    // All state and callbacks are passed down, so FeedbackScreenContent holds no view model and,
    // with its defaults, can be rendered on its own.
    FeedbackScreenContent(
        message = message,
        onMessageChange = viewModel::updateMessage,
        onBackClick = backHandler(navigator),
        isSubmitEnabled = isSubmitEnabled,
        onSubmit = viewModel::sendFeedback,
        isLoading = isLoading,
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
fun FeedbackScreenContent(
    modifier: Modifier = Modifier,
    message: TextFieldValue = TextFieldValue(),
    onMessageChange: (TextFieldValue) -> Unit = {},
    onBackClick: () -> Unit = {},
    isSubmitEnabled: Boolean = false,
    onSubmit: () -> Unit = {},
    isLoading: Boolean = false,
) {
    // The remembered top bar state drives the medium bar's collapse, and the outer Column feeds it
    // scroll events through nestedScrollConnection, so scrolling the inner content shrinks the
    // title bar.
    @OptIn(ExperimentalMaterial3Api::class)
    val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(Cozy.color.surface)
                .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.feedback_title),
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
            navigationIcon = {
                BackIcon(onClick = onBackClick)
            },
            scrollBehavior = topAppBarScrollBehavior,
        )
        // The inner content scrolls on its own and is padded for the on-screen keyboard, so the
        // field and button stay reachable while typing.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .imeNestedScroll()
                    .padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The field is controlled: its text and selection come only from message, so an edit
            // shows up only after onMessageChange updates the view model and a new value flows
            // back.
            OutlinedTextField(
                value = message,
                onValueChange = onMessageChange,
                modifier =
                    Modifier
                        .clip(novaRoundedCornerShape)
                        .fillMaxWidth()
                        .weight(1f),
                textStyle = Cozy.typo.bodyLarge,
                placeholder = {
                    Text(text = stringResource(R.string.feedback_label))
                },
                colors = cozyTextFieldDefaults.copy(cursorColor = Cozy.color.primaryNew),
            )

            Spacer(modifier = Modifier.height(8.dp))
            PrimaryButtonNova(
                text = stringResource(R.string.submit),
                onClick = onSubmit,
                state =
                    when {
                        // Loading takes priority: isLoading true gives LOADING even when submit is
                        // enabled; false with submit disabled gives DISABLED; false and enabled
                        // gives NORMAL.
                        isLoading -> ButtonState.LOADING
                        !isLoading && !isSubmitEnabled -> ButtonState.DISABLED
                        else -> ButtonState.NORMAL
                    },
            )
        }
    }
}
