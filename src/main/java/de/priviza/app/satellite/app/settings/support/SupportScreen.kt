/*
 * Shows the support settings screen and turns view-model commands into platform actions.
 * SupportScreen gets its view model and DialogManager from Koin. It reads the version string and
 * channel list from uiState and listens to uiCommands, mapping each command to an activity start,
 * a custom tab, a navigation or a queued dialog. Diagnostic upload takes two steps: a command
 * first asks for consent, and the dialog's confirm callback calls back into the view model.
 * SupportScreenContent holds no state; it draws the bar, the version row, one button per channel
 * and the fixed FAQ and diagnostics buttons, passing every click to a callback.
 */
package de.priviza.app.satellite.app.settings.support

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.FeedbackScreenDestination
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.chat.ChatActivity
import de.priviza.app.satellite.core.domain.user.model.SupportChannel
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.TextListItem
import de.priviza.app.satellite.core.ui.icons.Article
import de.priviza.app.satellite.core.ui.icons.Code
import de.priviza.app.satellite.core.ui.icons.QuestionAnswer
import de.priviza.app.satellite.core.ui.icons.Science
import de.priviza.app.satellite.core.ui.icons.SpeechBubble
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import kotlinx.collections.immutable.ImmutableList
import org.koin.compose.koinInject
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun SupportScreen(navigator: DestinationsNavigator) {
    val viewModel = koinInject<SupportScreenViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and reading through `by` makes this
    // composable recompose whenever a new state is emitted.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogManager = koinInject<DialogManager>()
    // The composition's context is used below to start the chat activity and to launch the custom
    // tab.
    val context = LocalContext.current
    // Commands arrive as one-off events rather than as part of state, so they are not carried in
    // uiState and run only when emitted.
    LifecycleFlowEffect(flow = viewModel.uiCommands) { command ->
        when (command) {
            // The intent is built from the application context, but startActivity is called on the
            // composition's context.
            SupportScreenUiCommands.OpenChat -> context.startActivity(ChatActivity.getIntent(context.applicationContext))

            is SupportScreenUiCommands.OpenFaq -> CustomTabsIntent.Builder().build().launchUrl(context, command.uri)

            // navigates to the feedback screen for the given tag
            is SupportScreenUiCommands.OpenTicket -> navigator.navigate(FeedbackScreenDestination(command.tag))

            // The upload is not started here. It continues only through onConfirmClick, which
            // calls back into the view model once the user agrees.
            SupportScreenUiCommands.OpenDiagnosticsUploadConfirmation -> dialogManager.enqueue(
                AppDialog.UploadDiagnosticDataConsent(onConfirmClick = viewModel::onUploadDiagnostigDataConsent),
            )

            // The failure alert goes through the same DialogManager queue as the consent dialog
            // rather than being drawn directly by this screen.
            SupportScreenUiCommands.ShowDiagnosticsUploadFailed -> dialogManager.enqueue(
                AppDialog.Alert(R.string.support_settings_upload_logs_failure),
            )

            // The success alert is enqueued the same way and shows only the fixed string resource,
            // with no details from the upload.
            SupportScreenUiCommands.ShowDiagnosticsUploadSucceeded -> dialogManager.enqueue(
                AppDialog.Alert(R.string.support_settings_upload_logs_success),
            )
        }
    }

    // Each click is passed on as a method reference to the view model, and the back action comes
    // from backHandler built on the navigator.
    SupportScreenContent(
        appVersion = state.appVersion,
        supportChannels = state.availableSupportChannels,
        onBack = backHandler(navigator),
        onChatSupportClicked = viewModel::onChatSupportClicked,
        onBetaFeedbackClicked = viewModel::onBetaFeedbackClicked,
        onPrivizaSupportClicked = viewModel::onPrivizaSupportClicked,
        onBusinessSupportClicked = viewModel::onBusinessSupportClicked,
        onFaqClicked = viewModel::onFaqClicked,
        onLoguploadClicked = viewModel::onLoguploadClicked,
    )
}

/**
 * Takes plain values and callbacks instead of the view model, and every callback defaults to a
 * no-op, so the layout can be rendered on its own.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun SupportScreenContent(
    appVersion: String,
    supportChannels: ImmutableList<SupportChannel>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onChatSupportClicked: () -> Unit = {},
    onBetaFeedbackClicked: () -> Unit = {},
    onPrivizaSupportClicked: () -> Unit = {},
    onBusinessSupportClicked: () -> Unit = {},
    onFaqClicked: () -> Unit = {},
    onLoguploadClicked: () -> Unit = {},
) {
    // One scroll behavior links the app bar and the outer Column. With exitUntilCollapsed, the bar
    // shrinks as content scrolls up and grows again only once the list is back at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.support),
            navigationIcon = { BackIcon(onClick = onBack) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        // This inner column does the scrolling. Its scroll deltas pass through the outer
        // nestedScroll connection, so the app bar collapses before the list itself moves.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            TextListItem(
                modifier = Modifier.clip(novaRoundedCornerShape),
                titleText = stringResource(id = R.string.version),
                subtitleText = appVersion,
            )

            Section {
                // Buttons follow the order of supportChannels. An empty list leaves only the FAQ
                // button in this section, and a repeated channel draws its button twice.
                supportChannels.forEach {
                    when (it) {
                        SupportChannel.BOT -> ButtonListItem(
                            text = stringResource(id = R.string.support_chat),
                            onClick = onChatSupportClicked,
                            icon = Cozy.icon.QuestionAnswer,
                        )

                        // BUSINESS_TICKET and PRIVIZA_TICKET share the same label and icon and
                        // differ only by callback.
                        SupportChannel.BUSINESS_TICKET -> ButtonListItem(
                            text = stringResource(id = R.string.send_support_message),
                            onClick = onBusinessSupportClicked,
                            icon = Cozy.icon.SpeechBubble,
                        )

                        SupportChannel.PRIVIZA_TICKET -> ButtonListItem(
                            text = stringResource(id = R.string.send_support_message),
                            onClick = onPrivizaSupportClicked,
                            icon = Cozy.icon.SpeechBubble,
                        )

                        SupportChannel.BETA_TICKET -> ButtonListItem(
                            text = stringResource(id = R.string.beta_feedback_button_title),
                            onClick = onBetaFeedbackClicked,
                            icon = Cozy.icon.Science,
                        )
                    }
                }

                // The FAQ button is always shown after the channel buttons, whatever channels the
                // state holds.
                ButtonListItem(
                    text = stringResource(id = R.string.faq),
                    onClick = onFaqClicked,
                    icon = Cozy.icon.Article,
                )
            }

            // The diagnostics button sits in its own section and appears for every channel list,
            // including an empty one.
            Section {
                ButtonListItem(
                    text = stringResource(id = R.string.submit_diagnostic_data),
                    onClick = onLoguploadClicked,
                    icon = Cozy.icon.Code,
                )
            }
        }
    }
}
