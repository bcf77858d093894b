/*
 * Connects the announcement list view model to navigation and renders the list. Four view model
 * flows are collected as state and passed down, and user callbacks go back to the view model.
 * One-shot actions from the view model are turned into navigation, a toast or haptic feedback. Two
 * bottom sheets report back through result recipients: a confirmed deletion calls the view model,
 * and a wizard choice launches an activity whose result opens the new announcement's detail
 * screen. AnnouncementListScreenContent holds no state and draws a collapsing top bar above the
 * list from the values and callbacks it receives.
 */
package de.priviza.app.satellite.app.settings.telephony.announcement

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.AnnouncementDetailScreenDestination
import de.priviza.app.satellite.app.destinations.AnnouncementListScreenDestination
import de.priviza.app.satellite.app.destinations.ConfirmAnnouncementDeletionBottomSheetDestination
import de.priviza.app.satellite.app.destinations.PlusBookingScreenDestination
import de.priviza.app.satellite.app.destinations.StartAnnouncementWizardBottomSheetDestination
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

/**
 * Stateful entry point: it owns the view model, both result handlers and the wizard launcher, and
 * hands plain data and lambdas to AnnouncementListScreenContent.
 */
@Composable
fun AnnouncementListScreen(
    navigator: DestinationsNavigator,
    confirmAnnouncementDeletionResultRecipient: ResultRecipient<ConfirmAnnouncementDeletionBottomSheetDestination, ConfirmAnnouncementDeletionBottomSheetResult>,
    startAnnouncementWizardResultRecipient: ResultRecipient<StartAnnouncementWizardBottomSheetDestination, StartAnnouncementWizardBottomSheetResult>
) {
    val announcementListViewModel: AnnouncementListViewModel = koinViewModel()
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current

    // A deletion is sent only for a Confirmed value, using the id carried back from the sheet; a
    // cancel deletes nothing.
    confirmAnnouncementDeletionResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> when (val value = result.value) {
                is ConfirmAnnouncementDeletionBottomSheetResult.Confirmed ->
                    announcementListViewModel.deleteAnnouncement(value.announcementId)
            }
        }
        // Placed after the when, so the sheet is dismissed whether the user confirmed or
        // cancelled.
        announcementListViewModel.dismissDialogs()
    }

    // The launcher is registered during composition and remembered, so the wizard handler below
    // can call launch later. Any other result code is ignored.
    val announcementWizardLauncher = rememberLauncherForActivityResult(contract = StartActivityForResult()) { result ->
        // The wizard reports a newly added announcement with this result code and its id as extra
        if (result.resultCode == 8766) {
            // A result with no intent data or no id extra yields null, and no navigation happens.
            result.data?.getStringExtra("id")
                ?.let {
                    navigator.navigate(
                        AnnouncementDetailScreenDestination(
                            it
                        )
                    )
                }
        }
    }

    // Here dismissDialogs runs first, before the wizard activity is started, while the deletion
    // handler dismisses only after acting.
    startAnnouncementWizardResultRecipient.onNavResult { result ->
        announcementListViewModel.dismissDialogs()
        when (result) {
            NavResult.Canceled -> Unit
            is NavResult.Value -> {
                // Each sheet option maps to exactly one wizard destination. The when is used as an
                // expression with no else branch, so it must cover every value of
                // StartAnnouncementWizardBottomSheetResult for the code to compile.
                val announcementWizardIntent = AnnouncementWizardActivity.getIntent(
                    context,
                    when (result.value) {
                        StartAnnouncementWizardBottomSheetResult.RECORD -> AnnouncementWizardDestination.RECORD
                        StartAnnouncementWizardBottomSheetResult.TEXT -> AnnouncementWizardDestination.TEXT
                        StartAnnouncementWizardBottomSheetResult.FILE -> AnnouncementWizardDestination.FIlE
                    }
                )
                announcementWizardLauncher.launch(announcementWizardIntent)
            }
        }
    }

    // Empty initial lists let the first frame render an empty list before the flows emit.
    val inactiveAnnouncements by announcementListViewModel.inactiveAnnouncements.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    val activeAnnouncements by announcementListViewModel.activeAnnouncements.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    // Until the flows emit, voicemail is shown as enabled and the user is treated as not Plus. As
    // a result, Plus-only editing starts locked and the upsell is shown until the real status
    // arrives.
    val isVoicemailEnabled by announcementListViewModel.isVoicemailEnabled.collectAsStateWithLifecycle(true)
    val isPlusUser by announcementListViewModel.isPlusUser.collectAsStateWithLifecycle(initialValue = false)

    // Keyed on Unit, so the collector starts once when the screen enters composition and is not
    // restarted on recomposition. It is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        announcementListViewModel.announcementAction.collect { announcementAction ->
            when (announcementAction) {
                is AnnouncementListAction.NavigateToAnnouncementDetail -> {
                    navigator.navigate(
                        AnnouncementDetailScreenDestination(announcementAction.announcementId)
                    )
                }

                is AnnouncementListAction.StartAnnouncementWizard -> {
                    navigator.navigate(StartAnnouncementWizardBottomSheetDestination)
                }

                is AnnouncementListAction.ShowAnnouncementLimitReachedHint -> {
                    // Uses the resource-id overload, so the alert text is resolved from the string
                    // resources of the current context.
                    Toast.makeText(
                        context,
                        R.string.too_many_announcements_alert,
                        Toast.LENGTH_LONG
                    ).show()
                }

                is AnnouncementListAction.DeleteAnnouncement -> {
                    // The long-press vibration accompanies the deletion sheet, because deletion is
                    // reached from a long click on an announcement (see onAnnouncementLongClick
                    // below).
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    navigator.navigate(ConfirmAnnouncementDeletionBottomSheetDestination(announcementAction.announcementId))
                }

                is AnnouncementListAction.DismissDialogs -> {
                    // With inclusive set to false, everything above this screen, such as an open
                    // bottom sheet, is popped, and this screen stays on the stack.
                    navigator.popBackStack(
                        inclusive = false,
                        route = AnnouncementListScreenDestination
                    )
                }
            }
        }
    }

    // The collected lists are converted to immutable lists because the content composable's list
    // parameters are of type ImmutableList.
    AnnouncementListScreenContent(
        inactiveAnnouncements = inactiveAnnouncements.toImmutableList(),
        activeAnnouncements = activeAnnouncements.toImmutableList(),
        isVoicemailEnabled = isVoicemailEnabled,
        isPlusUser = isPlusUser,
        onVoicemailToggle = { announcementListViewModel.toggleVoicemailEnabled(it) },
        onDeactivateAnnouncement = { announcementListViewModel.deactivateAnnouncement(it) },
        onActivateAnnouncement = { announcementListViewModel.activateAnnouncement(it) },
        onPlusBookingClick = { navigator.navigate(PlusBookingScreenDestination()) },
        onDeleteAnnouncement = { announcementListViewModel.showDeleteAnnouncementConfirmation(it) },
        onOpenAnnouncementWizard = { announcementListViewModel.openAnnouncementWizard() },
        onOpenAnnouncementDetail = { announcementListViewModel.openAnnouncementDetail(it) },
        onBackClick = backHandler(navigator),
    )
}

/**
 * Takes only data and lambdas. Every callback defaults to a no-op, so the content can be composed
 * with just the lists and the two flags.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AnnouncementListScreenContent(
    inactiveAnnouncements: ImmutableList<AnnouncementListViewData>,
    activeAnnouncements: ImmutableList<AnnouncementListViewData>,
    isVoicemailEnabled: Boolean,
    isPlusUser: Boolean,
    modifier: Modifier = Modifier,
    onVoicemailToggle: (Boolean) -> Unit = { },
    onDeactivateAnnouncement: (String) -> Unit = { },
    onActivateAnnouncement: (String) -> Unit = { },
    onPlusBookingClick: () -> Unit = { },
    onDeleteAnnouncement: (String) -> Unit = { },
    onOpenAnnouncementWizard: () -> Unit = { },
    onOpenAnnouncementDetail: (String) -> Unit = { },
    onBackClick: () -> Unit = { },
) {
    CozyComponentsTheme {
        val topAppBarState = rememberTopAppBarState()
        // The bar collapses as the content scrolls up. It expands again only when the content is
        // scrolled back to the top, fed by the nested scroll connection on the Column.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
        // The same surface color is used for the normal and scrolled container, so the bar does
        // not change color when collapsed.
        val surfaceColor = Cozy.color.surface
        Column(
            modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SatelliteMediumTopAppBar(
                title = stringResource(R.string.settings_voicemail_headline),
                navigationIcon = {
                    BackIcon(
                        onClick = onBackClick,
                    )
                },
                scrollBehavior = scrollBehavior,
                containerColor = surfaceColor,
                scrolledContainerColor = surfaceColor,
            )
            // Editing is allowed only for Plus users, and hints appear only for everyone else.
            AnnouncementList(
                inactiveAnnouncements = inactiveAnnouncements,
                activeAnnouncements = activeAnnouncements,
                voicemailEnabled = isVoicemailEnabled,
                voicemailLocked = !isPlusUser,
                showInactiveAnnouncements = true,
                announcementListInteractionEnabled = isPlusUser,
                showPlusUpsell = !isPlusUser,
                toggleVoicemailEnabled = onVoicemailToggle,
                deactivateAnnouncement = onDeactivateAnnouncement,
                activateAnnouncement = onActivateAnnouncement,
                onPlusUpsellClick = onPlusBookingClick,
                onAnnouncementLongClick = onDeleteAnnouncement,
                onOpenAnnouncementWizard = onOpenAnnouncementWizard,
                onOpenAnnouncementDetail = onOpenAnnouncementDetail,
            )
        }
    }
}
