/*
 * Builds the account settings screen and routes what the user does on it. AccountScreen gets two
 * view models and a DialogManager from Koin and collects their UI state with lifecycle awareness.
 * It passes that state and a set of callbacks to the stateless AccountScreenContent, which stacks
 * a collapsing top app bar over a scrolling column of sections. Decisions made by the account view
 * model come back as commands on its uiCommands flow, and UiCommandHandler turns each one into
 * navigation, a queued dialog or an opened URI. A true result from the Plus booking screen
 * enqueues the PlusBooked dialog.
 */
package de.priviza.app.satellite.app.settings.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.destinations.AccountDeletionScreenDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.LocalFormattedPhoneNumber
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.components.listitem.CriticalButtonListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaRoundedCornerShape
import de.priviza.app.satellite.core.ui.icons.TrashBin
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect
import de.priviza.app.satellite.util.openInWebBrowser
import de.priviza.app.satellite.util.setSimpleText
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Stateful entry point that connects the Koin-provided view models, the platform services from
 * composition locals and the Plus booking navigation result to the stateless layout below.
 */
@Composable
fun AccountScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PlusBookingScreenDestination, Boolean>,
) {
    val model: AccountScreenViewModel = koinViewModel()
    val logger = koinInject<Logger>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // state does not update while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val botcastListItemViewModel: BotcastListItemViewModel = koinViewModel()
    val botcastUiState by botcastListItemViewModel.uiState.collectAsStateWithLifecycle()
    val manager = koinInject<DialogManager>()

    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val privacyPolicyUrl = Uri.parse(stringResource(id = R.string.settings_privacy_url))
    val termsAndConditionsUrl = Uri.parse(stringResource(id = R.string.settings_terms_and_conditions_url))

    // Only a Present state yields user data, while Loading and NotPresent both become null so the
    // fields below fall back to the loading text. The explicit cast is needed because uiState is a
    // delegated property, which Kotlin cannot smart-cast.
    val userData = when (uiState.userDataLoadingState) {
        LoadingState.Loading, LoadingState.NotPresent -> null
        is LoadingState.Present -> (uiState.userDataLoadingState as LoadingState.Present<UserInformation>).value
    }
    // Until user data arrives, email holds the localized loading text, and that same text is what
    // gets copied and what is passed to the porting-failed dialog.
    val email = userData?.email ?: stringResource(id = R.string.loading)
    // The loading text is wrapped as a LocalFormattedPhoneNumber so that share and copy always
    // have a non-null value to work with.
    val formattedPrimaryPhoneNumber = userData?.formattedPrimaryPhoneNumber
        ?: LocalFormattedPhoneNumber(stringResource(id = R.string.loading))

    // Only an explicit NavResult.Value(true) enqueues the dialog, so a cancelled navigation or a
    // false result shows nothing.
    resultRecipient.onNavResult { result ->
        if (result == NavResult.Value(true)) {
            manager.enqueue(AppDialog.PlusBooked)
        }
    }

    // Called on every composition so the command collector stays attached. It receives the current
    // email, so dialogs built from commands use whatever value was composed most recently.
    UiCommandHandler(
        uiCommands = model.uiCommands,
        navigator = navigator,
        dialogManager = manager,
        uriHandler = uriHandler,
        userEmailAddress = email,
        model = botcastListItemViewModel,
    )

    // View model actions are passed as method references. The lambdas capture context, clipboard
    // and the current email and phone values. onLicensesClick reads uiState.licenses when it is
    // clicked, so it sees the latest collected state.
    AccountScreenContent(
        state = uiState,
        onNewsletterCheckedChange = model::onNewsletterCheckedChanged,
        onBackClick = backHandler(navigator),
        botcastState = botcastUiState,
        onSwitchBotcastNotification = botcastListItemViewModel::onSwitchBotcastNotification,
        onPlayBotcastAudioPlayer = botcastListItemViewModel::onBotcastTrailerWaveformClick,
        onSeekToBotcastAudioPlayer = botcastListItemViewModel::onAudioPlayerSeekTo,
        onPortTelephoneNumberClick = model::portTelephoneNumber,
        onPortFailedClick = model::onPortFailedClick,
        onSubscriptionManagementClick = model::openSubscriptionManagement,
        onAccountDeletionClick = model::openAccountDeletionDialog,
        onBookFlatratePlusClick = model::onBookFlatratePlusClicked,
        onSharePhoneNumberClick = { onSharePhoneNumberClick(context, formattedPrimaryPhoneNumber) },
        onCopyEmailClick = { clipboard.setSimpleText(email) },
        onLicensesClick = { manager.enqueue(AppDialog.Licences(uiState.licenses)) },
        onPrivacyPolicyClick = { openInWebBrowser(privacyPolicyUrl, context, logger) },
        onTermsAndConditionsClick = { openInWebBrowser(termsAndConditionsUrl, context, logger) },
        onCopyPhoneNumberClick = { clipboard.setSimpleText(formattedPrimaryPhoneNumber.value) },
    )
}

/**
 * Takes only state and callbacks. Every callback defaults to a no-op, so a caller only has to pass
 * the actions it supports.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountScreenContent(
    state: AccountScreenState,
    botcastState: BotcastListItemUiState,
    modifier: Modifier = Modifier,
    onSharePhoneNumberClick: () -> Unit = {},
    onCopyEmailClick: () -> Unit = {},
    onLicensesClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
    onTermsAndConditionsClick: () -> Unit = {},
    onNewsletterCheckedChange: (isChecked: Boolean) -> Unit = {},
    onBackClick: () -> Unit = {},
    onSwitchBotcastNotification: (isActivated: Boolean) -> Unit = {},
    onPlayBotcastAudioPlayer: () -> Unit = {},
    onSeekToBotcastAudioPlayer: (percentage: Float) -> Unit = {},
    onPortTelephoneNumberClick: () -> Unit = {},
    onPortFailedClick: () -> Unit = {},
    onSubscriptionManagementClick: () -> Unit = {},
    onAccountDeletionClick: () -> Unit = {},
    onBookFlatratePlusClick: () -> Unit = {},
    onCopyPhoneNumberClick: () -> Unit = {},
) {
    // The medium app bar collapses as content scrolls up. The outer Column's nestedScroll
    // connection passes scroll deltas from the inner verticalScroll to this behavior, which makes
    // the collapse happen.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Porting counts as available only once the state is Present; for example, while it is still
    // Loading, false is passed to ContractSection.
    val isPortAvailable = when (state.portingAvailable) {
        LoadingState.Loading,
        LoadingState.NotPresent,
        -> false

        is LoadingState.Present -> state.portingAvailable.value
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Cozy.color.surface)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .testTag("AccountScreenColumn"),
    ) {
        SatelliteMediumTopAppBar(
            title = stringResource(id = R.string.account),
            containerColor = Cozy.color.surface,
            scrolledContainerColor = Cozy.color.surface,
            navigationIcon = { BackIcon(onClick = onBackClick) },
            scrollBehavior = scrollBehavior,
        )

        // Gives 16dp side padding and a 16dp gap between consecutive children, including the
        // animated deletion button and the trailing spacer.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The arguments are positional, so their order must match the section's parameter
            // order; swapping two lambdas of the same type would still compile.
            AccountInformationSection(
                state.userDataLoadingState,
                state.hasAccessToPrimaryPhoneNumberInSettings,
                onCopyPhoneNumberClick,
                onSharePhoneNumberClick,
                onCopyEmailClick,
            )
            // Receives both the derived isPortAvailable flag and the raw portState, along with
            // pricing and country data for the Flatrate Plus booking entry.
            ContractSection(
                state.accountState,
                onSubscriptionManagementClick,
                isPortAvailable,
                onPortTelephoneNumberClick,
                onPortFailedClick,
                state.portState,
                state.flatRatePlusPricing,
                state.availableCountries,
                onBookFlatratePlusClick,
            )
            // Both access flags come from the state, so the view model decides whether the
            // newsletter and podcast controls are usable.
            NewsSection(
                state.hasNewsletter,
                onNewsletterCheckedChange,
                botcastState,
                onSwitchBotcastNotification,
                onPlayBotcastAudioPlayer,
                onSeekToBotcastAudioPlayer,
                state.hasAccessToNewsletterSection,
                state.hasAccessToPlayingAndTogglingPodcast,
            )
            LegalSection(
                onPrivacyPolicyClick,
                onTermsAndConditionsClick,
                onLicensesClick,
            )

            // The deletion button fades in and out whenever hasAccessToAccountDeletionButton
            // changes, instead of appearing abruptly.
            AnimatedVisibility(
                visible = state.hasAccessToAccountDeletionButton,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                CriticalButtonListItem(
                    stringResource(R.string.settings_delete_account),
                    onAccountDeletionClick,
                    Modifier.clip(novaRoundedCornerShape),
                    Cozy.icon.TrashBin,
                )
            }

            // Adds 8dp after the 16dp arrangement gap, which leaves room below the last item.
            Spacer(
                modifier = Modifier.height(height = 8.dp),
            )
        }
    }
}

/**
 * Event handler for commands emitted by [AccountScreenViewModel.uiCommands]
 */
@Composable
private fun UiCommandHandler(
    uiCommands: Flow<AccountScreenUiCommands>,
    navigator: DestinationsNavigator,
    dialogManager: DialogManager,
    uriHandler: UriHandler,
    userEmailAddress: String,
    model: BotcastListItemViewModel,
) {
    // Maps every emitted command to exactly one action: a navigation call, an enqueued dialog, or
    // a URI opened through the UriHandler.
    de.priviza.app.satellite.core.ui.util.LifecycleFlowEffect(uiCommands) { command ->
        when (command) {
            AccountScreenUiCommands.OpenVerifyEmailPopup -> dialogManager.enqueue(AppDialog.VerifyEmail)

            // Builds the Play Store subscriptions URL with sku and package query parameters, so
            // the store can open the subscription management page for this app.
            AccountScreenUiCommands.OpenSubscriptionInPlayStore -> {
                val basePlayStoreUriString = "https://play.google.com/store/account/subscriptions"
                uriHandler.openUri("$basePlayStoreUriString?sku=satelliteplus&package=de.priviza.app.satellite")
            }

            // Navigates to the whole porting nav graph rather than to a single destination.
            AccountScreenUiCommands.OpenPortingDialog -> navigator.navigate(NavGraphs.portingNavGraph)
            AccountScreenUiCommands.OpenPortingErrorAlreadyPortedNumberDialog ->
                dialogManager.enqueue(AppDialog.PortingErrorAlreadyPortedNumberDialog)

            AccountScreenUiCommands.OpenPortingErrorNotVerifiedDialog ->
                dialogManager.enqueue(AppDialog.PortingErrorNotVerifiedDialog)

            // Uses the email captured at the last composition, which can still be the loading text
            // if user data has not arrived yet.
            AccountScreenUiCommands.OpenPortingFailedDialog ->
                dialogManager.enqueue(AppDialog.PortingFailedDialog(userEmailAddress))

            // The Boolean that the booking screen returns goes back to the resultRecipient handled
            // in AccountScreen.
            AccountScreenUiCommands.OpenBookFlatratePlusScreen -> navigator.navigate(PlusBookingScreenDestination())
            AccountScreenUiCommands.OpenBookFlatratePlusNotAllowedDialog ->
                dialogManager.enqueue(AppDialog.PlusBookingNotAllowed)

            AccountScreenUiCommands.OpenAccountDeletionScreen ->
                navigator.navigate(AccountDeletionScreenDestination)
        }
    }

    // Pauses the botcast trailer whenever the screen's lifecycle is paused.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so if the owner changes, the old observer is disposed and a new one
    // is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                // ON_PAUSE also fires when the app goes to the background or another activity
                // covers this one, so playback stops in those cases as well.
                model.pauseBotcastTrailerPlayback()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops the lifecycle from keeping a reference to the
            // lambda and the view model it captures after the screen leaves composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Opens the system chooser for a plain-text ACTION_SEND intent with no chooser title. When the
 * number is null, the chooser still opens, just without any shared text.
 */
private fun onSharePhoneNumberClick(context: Context, userPhoneNumber: LocalFormattedPhoneNumber?) =
    context.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                if (userPhoneNumber != null) {
                    this.putExtra(Intent.EXTRA_TEXT, userPhoneNumber.value)
                }
                type = "text/plain"
            },
            null,
        ),
    )
