/*
 * Developer options screen: DeveloperOptionsScreen gets its view model and DialogManager from
 * Koin, starts two long-lived collectors, and passes state fields and view model method references
 * into DeveloperOptionsContent. The content puts a collapsing medium app bar above a scrolling
 * column of sections for app information, carousel templates, logs, flags and dialogs, telephony
 * and a sample AI section, followed by the logout button. InformationItem turns any LoadingState
 * into a text row, dialogsToShow feeds one button per dialog, and AiFeatureSection uses sample
 * targets with handlers that ignore their input.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.settings.aiFeatures.exampleAvvTargetListForPreview
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.ai.model.AvvTarget
import de.priviza.app.satellite.core.domain.carousel.model.Carousel
import de.priviza.app.satellite.core.domain.user.model.AccountOrigin
import de.priviza.app.satellite.core.domain.user.model.UserId
import de.priviza.app.satellite.core.ui.components.ai.AiListItem
import de.priviza.app.satellite.core.ui.components.ai.AiListItemForOrg
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.ButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.CriticalButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.ListItem
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.components.loading.LoadingDataRow
import de.priviza.app.satellite.core.ui.components.text.TextWithLineHeightForSingleLine
import de.priviza.app.satellite.core.ui.theme.Cozy
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Dialogs that take no arguments, so the developer options can open each one as it is.
 */
private val dialogsToShow: List<AppDialog> = listOf(
    AppDialog.AppRating,
    AppDialog.CallRating,
    AppDialog.FirstAccountAnniversary,
    AppDialog.PlusBooked,
    AppDialog.PortingStarted,
    AppDialog.SamsungNotificationSettingsTutorial,
    AppDialog.VerifyEmail,
)

/**
 * The only composable here that touches the view model and navigator; everything below it works
 * from parameters.
 */
@Composable
fun DeveloperOptionsScreen(navigator: DestinationsNavigator) {
    // Resolved through the current ViewModelStoreOwner, so recompositions reuse the same view
    // model.
    val viewModel = koinViewModel<DeveloperOptionsViewModel>()
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The dialog manager comes from Koin and is handed to the view model, which drives it in the
    // second effect below.
    val dialogManager = koinInject<DialogManager>()

    // Keyed on Unit, so both collectors start once and run for as long as the screen is composed.
    LaunchedEffect(Unit) {
        // Each one-shot command from the view model goes to a collector built around the
        // navigator.
        viewModel.uiCommands.collect(DeveloperOptionsUiCommandsCollector(navigator))
    }
    LaunchedEffect(Unit) {
        // Kept in its own effect so it runs alongside the command collection; placed after collect
        // in the same block, it would start only once the command flow completed.
        viewModel.collectDialogManagerCommands(dialogManager)
    }

    // The back click goes through backHandler with the navigator; every other action is a view
    // model method reference.
    DeveloperOptionsContent(
        userIdLoadingState = state.userId,
        appVersionLoadingState = state.appVersion,
        accountOriginLoadingState = state.accountOrigin,
        carouselTemplatesLoadingState = state.carouselTemplatesLoadingState,
        showLogFilesUploaded = state.showLogFilesUploaded,
        telecomServicesSupported = state.telecomServicesSupported,
        onBackClick = backHandler(navigator),
        onCarouselClick = viewModel::openCarousel,
        onDeleteCarouselViewTrackerDataClick = viewModel::deleteCarouselViewTrackerData,
        onSendLogsClick = viewModel::sendLogs,
        onLogFilesUploadedClick = viewModel::hideLogFilesUploaded,
        onWriteDiagnosticsToFileClick = viewModel::writeDiagnosticsToFile,
        onClearDiagnosticsDatabaseClick = viewModel::clearDiagnosticsDatabase,
        onSetRecentlyOnboardedClick = viewModel::setRecentlyOnboardedFlag,
        onClearDialogAcknowledgementsClick = viewModel::clearAllDialogAcknowledgements,
        onShowDialogClick = viewModel::showDialog,
        onOpenPhoneAccountSettingsClick = viewModel::openPhoneAccountSettings,
        onLogKoinMappingsClick = viewModel::logKoinMappings,
        onLogoutClick = viewModel::logout,
    )
}

/**
 * Stateless: values come in as loading states and every action is a callback with a no-op
 * default, so the content can render without a view model.
 */
@Suppress("LongMethod", "LongParameterList")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeveloperOptionsContent(
    userIdLoadingState: LoadingState<UserId?>,
    appVersionLoadingState: LoadingState<String>,
    accountOriginLoadingState: LoadingState<AccountOrigin?>,
    carouselTemplatesLoadingState: LoadingState<List<Carousel>>,
    showLogFilesUploaded: LoadingState<Boolean>,
    telecomServicesSupported: LoadingState<Boolean>,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCarouselClick: (String) -> Unit = {},
    onDeleteCarouselViewTrackerDataClick: () -> Unit = {},
    onSendLogsClick: () -> Unit = {},
    onLogFilesUploadedClick: () -> Unit = {},
    onWriteDiagnosticsToFileClick: () -> Unit = {},
    onClearDiagnosticsDatabaseClick: () -> Unit = {},
    onSetRecentlyOnboardedClick: () -> Unit = {},
    onClearDialogAcknowledgementsClick: () -> Unit = {},
    onShowDialogClick: (AppDialog) -> Unit = {},
    onOpenPhoneAccountSettingsClick: () -> Unit = {},
    onLogKoinMappingsClick: () -> Unit = {},
    onLogoutClick: () -> Unit = {},
) {
    // The app bar collapses as the inner column scrolls; the nested scroll connection on the outer
    // column passes the scroll on to it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The nested scroll connection sits on the outer column so scroll events from the inner
    // scrolling column reach the app bar's scroll behaviour.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
    ) {
        // Both container colours are the surface colour, so the app bar does not change colour
        // when it collapses.
        SatelliteMediumTopAppBar(
            title = stringResource(R.string.developer_options),
            navigationIcon = { BackIcon(onClick = onBackClick) },
            scrollBehavior = scrollBehavior,
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
        )
        // Padding is applied before verticalScroll, so the 16dp side margins stay fixed while the
        // content scrolls; spacedBy puts 16dp between every child.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(R.string.developer_options_dev_hint),
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodyMedium,
            )

            // Three titles are ComposableSingletonsDeveloperOptionsScreen members; the user ID
            // title is a lambda calling UserIdTitle. Each row shows its value or the loading text.
            Section {
                InformationItem(title = ComposableSingletonsDeveloperOptionsScreen.versionTitle, value = appVersionLoadingState)
                InformationItem(title = { UserIdTitle() }, value = userIdLoadingState)
                InformationItem(title = ComposableSingletonsDeveloperOptionsScreen.accountOriginTitle, value = accountOriginLoadingState)
                InformationItem(
                    title = ComposableSingletonsDeveloperOptionsScreen.telecomManagerSupportTitle,
                    value = telecomServicesSupported,
                )
            }

            // The section title is a plain literal rather than a string resource, like the other
            // developer-only sections below.
            Section(title = "Carousels") {
                // Each carousel template opens as the app would open it.
                when (carouselTemplatesLoadingState) {
                    // Loading and NotPresent both show the loading row; a present but empty list
                    // shows no carousel rows, leaving only the delete button.
                    LoadingState.Loading, LoadingState.NotPresent -> LoadingDataRow()
                    is LoadingState.Present -> carouselTemplatesLoadingState.value.forEach { carousel ->
                        ButtonListItem(
                            text = carousel.name ?: carousel.id,
                            secondaryText = carousel.id,
                            onClick = { onCarouselClick(carousel.id) },
                        )
                    }
                }
                // Shown in every loading state, after any carousel rows.
                ButtonListItem(text = "Delete carousel view tracker data", onClick = onDeleteCarouselViewTrackerDataClick)
            }

            // Sending logs is separate from the uploaded note; the note row appears only when the
            // state equals Present(true).
            Section(title = "Logs") {
                ButtonListItem(text = "Send logs", onClick = onSendLogsClick)
                // Shown once an upload has finished; tapping it hides the note again.
                if (showLogFilesUploaded == LoadingState.Present(true)) {
                    ButtonListItem(text = "Log files uploaded", onClick = onLogFilesUploadedClick)
                }
                ButtonListItem(text = "Write diagnostics to file", onClick = onWriteDiagnosticsToFileClick)
                ButtonListItem(text = "Clear diagnostics database", onClick = onClearDiagnosticsDatabaseClick)
            }

            Section(title = "Flags and dialogs") {
                ButtonListItem(text = "Set recently onboarded flag", onClick = onSetRecentlyOnboardedClick)
                ButtonListItem(text = "Clear all dialog acknowledgements", onClick = onClearDialogAcknowledgementsClick)
                // One button per entry of dialogsToShow, labelled with the dialog's toString,
                // passing that dialog to the click handler.
                dialogsToShow.forEach { dialog ->
                    ButtonListItem(text = dialog.toString(), onClick = { onShowDialogClick(dialog) })
                }
            }

            Section(title = "Telephony") {
                ButtonListItem(text = "Open phone account settings", onClick = onOpenPhoneAccountSettingsClick)
                ButtonListItem(text = "Log Koin mappings", onClick = onLogKoinMappingsClick)
            }

            // Placed between the telephony section and logout; it takes no parameters, so the
            // callers' state does not reach it.
            AiFeatureSection()

            // Logs out this device only, without restarting the app.
            CriticalButtonListItem(
                text = stringResource(R.string.logout),
                onClick = onLogoutClick,
                modifier = Modifier.clip(novaRoundedCornerShape),
            )

            // Coming after the spacedBy gap, this adds another 16dp, leaving 32dp below the logout
            // button at the end of the scroll.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Shows the AI list items with sample targets; their clicks do nothing here.
 */
@Composable
private fun AiFeatureSection() {
    // Unlike the literal section titles above, this title comes from a string resource.
    Section(title = stringResource(R.string.ai_settings)) {
        // Organisation targets get a row with the two handler objects, both of which ignore their
        // arguments; private channel targets get a row without handlers.
        exampleAvvTargetListForPreview.forEach { avvTarget ->
            when (avvTarget) {
                is AvvTarget.OrganisationAsTarget -> AiListItemForOrg(
                    target = avvTarget,
                    onDpaClick = AiFeatureSectionDpaClick,
                    onClick = AiFeatureSectionClick,
                )

                is AvvTarget.PrivateChannelAsTarget -> AiListItem(target = avvTarget)
            }
        }
    }
}

@Composable
private fun UserIdTitle() {
    // A fixed English label in the title style, used as the headline of the user ID row.
    TextWithLineHeightForSingleLine(
        text = "User ID",
        style = Cozy.typo.titleMedium,
    )
}

/**
 * One information row: the title above the value, or the loading text while the value is not
 * present.
 */
@Composable
private fun InformationItem(title: @Composable () -> Unit, value: LoadingState<Any?>) {
    // The title is passed as the headline and the value text as the supporting content.
    ListItem(
        supportingContent = {
            Text(
                text = when (value) {
                    is LoadingState.Present -> value.value.toString()
                    // Loading and NotPresent show the same text; a present null value is shown as
                    // "null" by the toString call above.
                    LoadingState.Loading, LoadingState.NotPresent -> stringResource(R.string.loading)
                },
                color = Cozy.color.onSurfaceVariant,
                style = Cozy.typo.bodyMedium,
            )
        },
        headlineContent = title,
    )
}
