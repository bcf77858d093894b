/*
 * Shows the voicemail announcements of one channel by connecting a Koin-provided
 * AnnouncementListViewModel to navigation, bottom-sheet results and the announcement wizard
 * activity. The screen collects the model's lists and flags as lifecycle-aware state and passes
 * them to a stateless content composable, whose callbacks go back to model methods. The model
 * requests navigation through its announcementAction flow, and the screen turns each action into a
 * navigation, a toast or haptic feedback. Results from the deletion and wizard-choice sheets first
 * dismiss dialogs and then either delete an announcement or launch the wizard, whose success
 * result opens the new announcement's details.
 */
package de.priviza.app.satellite.app.settings.business.edit.announcements

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AnnouncementListScreenDestination
import de.priviza.app.satellite.app.destinations.ChannelAnnouncementDetailsScreenDestination
import de.priviza.app.satellite.app.destinations.ConfirmAnnouncementDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.destinations.StartAnnouncementWizardBottomSheetDestination
import de.priviza.app.satellite.app.settings.telephony.announcement.ConfirmAnnouncementDeletionBottomSheetResult
import de.priviza.app.satellite.app.settings.telephony.announcement.StartAnnouncementWizardBottomSheetResult
import de.priviza.app.satellite.app.ui.helper.backHandler
import de.priviza.app.satellite.core.ui.components.appbar.BackIcon
import de.priviza.app.satellite.core.ui.components.appbar.SatelliteMediumTopAppBar
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.settings.announcement.AnnouncementListAction
import de.priviza.app.satellite.settings.announcement.AnnouncementListViewData
import de.priviza.app.satellite.settings.announcement.AnnouncementListViewModel
import de.priviza.app.satellite.settings.announcement.components.AnnouncementList
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardActivity
import de.priviza.app.satellite.settings.announcement.wizard.AnnouncementWizardDestination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Stateful entry point. The same channelId is passed to the model factory, to each wizard intent
 * and to every details destination, so all of them refer to one channel.
 */
@Composable
fun ChannelAnnouncementListScreen(
    navigator: DestinationsNavigator,
    channelId: String,
    confirmAnnouncementDeletionResultRecipient: ResultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>,
    startAnnouncementWizardResultRecipient: ResultRecipient<StartAnnouncementWizardBottomSheetDestination, StartAnnouncementWizardBottomSheetResult>,
) {
    // The named qualifier picks the Koin definition registered under that name, and parametersOf
    // hands channelId to it, so this model instance serves only this channel.
    val model: AnnouncementListViewModel =
        koinViewModel(
            qualifier = named("ChannelAnnouncementListViewModel"),
        ) { parametersOf(channelId) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val hapticFeedback = LocalHapticFeedback.current
    // Until the flows emit, the content shows two empty lists, with voicemail enabled and the user
    // treated as non-admin.
    val inactiveAnnouncements by model.inactiveAnnouncements.collectAsStateWithLifecycle(listOf())
    val activeAnnouncements by model.activeAnnouncements.collectAsStateWithLifecycle(listOf())
    val isVoicemailEnabled by model.isVoicemailEnabled.collectAsStateWithLifecycle(initialValue = true)
    val isUserAdmin by model.isUserAdmin.collectAsStateWithLifecycle(initialValue = false)

    // Keyed on lifecycleOwner, so a new owner gets a fresh observer. onDispose removes it so the
    // observer, which holds the model, does not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver =
            LifecycleEventObserver { _, event ->
                when (event) {
                    // Dialog state is cleared whenever the screen pauses, for example when the
                    // wizard activity comes to the front.
                    Lifecycle.Event.ON_PAUSE -> {
                        model.dismissDialogs()
                    }

                    else -> {
                        // do nothing on other lifecycle event
                    }
                }
            }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    // The launcher is registered during composition, so it already exists when the wizard-choice
    // result arrives later. Any result code other than the one checked, such as a cancel, is
    // ignored.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // result code the announcement wizard returns together with the new announcement id
            if (result.resultCode == 8766) {
                // A missing result Intent leaves the lambda early, and a missing "id" extra skips
                // navigation without any message.
                val id = (result.data ?: return@rememberLauncherForActivityResult).getStringExtra("id")
                if (id != null) {
                    navigator.navigate(ChannelAnnouncementDetailsScreenDestination(channelId, id))
                }
            }
        }

    // dismissDialogs runs for every result, including a cancelled sheet. Only a Confirmed value
    // deletes, and it uses the id carried in the result, not one kept in the model.
    confirmAnnouncementDeletionResultRecipient.onNavResult { result ->
        model.dismissDialogs()
        if (result is NavResult.Value) {
            val value = result.value
            if (value is ConfirmAnnouncementDeletionBottomSheetResult.Confirmed) {
                model.deleteAnnouncement(value.announcementId)
            }
        }
    }

    // The three choices launch the same activity, each with a different
    // AnnouncementWizardDestination and the same channel id. A cancelled sheet only dismisses
    // dialogs.
    startAnnouncementWizardResultRecipient.onNavResult { resultReceiver ->
        model.dismissDialogs()
        if (resultReceiver is NavResult.Value) {
            when (resultReceiver.value) {
                StartAnnouncementWizardBottomSheetResult.TEXT -> {
                    launcher.launch(AnnouncementWizardActivity.getIntent(context, AnnouncementWizardDestination.TEXT, channelId = channelId))
                }

                StartAnnouncementWizardBottomSheetResult.FILE -> {
                    launcher.launch(AnnouncementWizardActivity.getIntent(context, AnnouncementWizardDestination.FIlE, channelId = channelId))
                }

                StartAnnouncementWizardBottomSheetResult.RECORD -> {
                    launcher.launch(AnnouncementWizardActivity.getIntent(context, AnnouncementWizardDestination.RECORD, channelId = channelId))
                }
            }
        }
    }

    // Keyed on Unit, so the collection starts once per composition and is not restarted on
    // recomposition.
    LaunchedEffect(Unit) {
        model.announcementAction.collect { action ->
            when (action) {
                is AnnouncementListAction.NavigateToAnnouncementDetail -> {
                    navigator.navigate(
                        ChannelAnnouncementDetailsScreenDestination(
                            channelId = channelId,
                            announcementId = action.announcementId,
                        ),
                    )
                }

                is AnnouncementListAction.StartAnnouncementWizard -> {
                    // The wizard is not started here. The sheet lets the user pick a type, and its
                    // answer returns through startAnnouncementWizardResultRecipient above.
                    navigator.navigate(StartAnnouncementWizardBottomSheetDestination)
                }

                is AnnouncementListAction.ShowAnnouncementLimitReachedHint -> {
                    Toast.makeText(context, R.string.too_many_announcements_alert, Toast.LENGTH_LONG).show()
                }

                is AnnouncementListAction.DeleteAnnouncement -> {
                    // A delete request only vibrates and asks for confirmation. The announcement
                    // is removed only when the Confirmed result comes back to the recipient above.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    navigator.navigate(ConfirmAnnouncementDeletionBottomSheetDestination(action.announcementId))
                }

                is AnnouncementListAction.DismissDialogs -> {
                    // Pops every entry above AnnouncementListScreenDestination while keeping that
                    // entry itself, because inclusive is false. saveState false discards the state
                    // of the popped entries.
                    navigator.popBackStack(
                        AnnouncementListScreenDestination,
                        inclusive = false,
                        saveState = false,
                    )
                }
            }
        }
    }

    // The resulting callback is handed to the app bar's back icon through onBack.
    val onBack = backHandler(navigator)

    // The lists are converted to ImmutableList so the content receives stable parameters that
    // Compose can skip when they are unchanged. The upgrade button navigates directly instead of
    // going through the model.
    ChannelAnnouncementListScreenContent(
        inactiveAnnouncements = inactiveAnnouncements.toImmutableList(),
        activeAnnouncements = activeAnnouncements.toImmutableList(),
        isVoicemailEnabled = isVoicemailEnabled,
        isUserAdmin = isUserAdmin,
        onBack = onBack,
        onToggleVoicemail = model::toggleVoicemailEnabled,
        onActivate = model::activateAnnouncement,
        onUpgrade = { navigator.navigate(PlusBookingScreenDestination()) },
        onDelete = model::showDeleteAnnouncementConfirmation,
        onOpenWizard = model::openAnnouncementWizard,
        onOpenDetail = model::openAnnouncementDetail,
    )
}

/**
 * Stateless content. Every callback defaults to a no-op, so it can be rendered from data alone,
 * without a model or navigator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelAnnouncementListScreenContent(
    inactiveAnnouncements: ImmutableList<AnnouncementListViewData>,
    activeAnnouncements: ImmutableList<AnnouncementListViewData>,
    isVoicemailEnabled: Boolean,
    isUserAdmin: Boolean,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onToggleVoicemail: (Boolean) -> Unit = {},
    onActivate: (String) -> Unit = {},
    onUpgrade: () -> Unit = {},
    onDelete: (String) -> Unit = {},
    onOpenWizard: () -> Unit = {},
    onOpenDetail: (String) -> Unit = {},
) {
    CozyComponentsTheme {
        // With exitUntilCollapsed, the medium app bar shrinks as content scrolls up and expands
        // again only when scrolling returns to the top. The nestedScroll modifier on the Column
        // forwards the child's scroll deltas to the bar.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        Column(
            modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The container and scrolled container colours are both surface, so the bar keeps its
            // colour while collapsing.
            SatelliteMediumTopAppBar(
                title = stringResource(R.string.settings_voicemail_headline),
                navigationIcon = { BackIcon(onClick = { onBack() }) },
                scrollBehavior = scrollBehavior,
                containerColor = Cozy.color.surface,
                scrolledContainerColor = Cozy.color.surface,
            )
            // Arguments are positional, so their order must match AnnouncementList's parameter
            // list exactly. isUserAdmin is passed twice, once negated and once as is, two slots
            // get fixed literals, and one callback slot gets an empty lambda.
            AnnouncementList(
                inactiveAnnouncements,
                activeAnnouncements,
                isVoicemailEnabled,
                true,
                isUserAdmin.not(),
                isUserAdmin,
                false,
                onToggleVoicemail,
                {},
                onActivate,
                onDelete,
                onOpenWizard,
                onOpenDetail,
                onUpgrade,
            )
        }
    }
}
