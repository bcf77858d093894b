/*
 * Builds the logged-in app shell in Compose. AppLayout creates the nav controller, adds a
 * bottom-sheet navigator and builds the shared app state, then starts effects that turn navigation
 * commands, UI commands and view-model flows into dialogs, navigation or activity launches.
 * AppLayoutContent wraps the screen in a modal channel drawer and a Scaffold whose bottom bar
 * stacks a banderole over the tab bar. It hands the Scaffold padding back so DialogHost and
 * DestinationsNavHost lay out inside it. Tab clicks pop to the root graph while saving and
 * restoring tab state, and followDeeplink logs, rather than throws, when navigation rejects a
 * link's route.
 */
package de.priviza.app.satellite.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.utils.toDestinationsNavigator
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.NavigationCommandRepository
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navigation.TabBarDestination
import de.priviza.app.satellite.app.navigation.toDirection
import de.priviza.app.satellite.app.ui.banderole.BanderoleContainer
import de.priviza.app.satellite.app.ui.connectiondrawer.ChannelDrawer
import de.priviza.app.satellite.app.ui.contingent.RemainingMinutesContingentView
import de.priviza.app.satellite.app.ui.dialog.AppDialog
import de.priviza.app.satellite.app.ui.dialog.dialogs.AppRatingDialogViewModel
import de.priviza.app.satellite.app.ui.dialog.handling.DialogHost
import de.priviza.app.satellite.app.ui.dialog.handling.rememberBottomSheetNavigator
import de.priviza.app.satellite.call.CallActivity
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.UnreadEventCount
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.organisation.model.Grouping
import de.priviza.app.satellite.core.domain.user.model.Contingent
import de.priviza.app.satellite.core.ui.components.TabBar
import de.priviza.app.satellite.core.ui.components.TabBarItem
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import de.priviza.app.satellite.main.MainActivityViewModel
import de.priviza.app.satellite.util.rememberLifecycleEvent
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.util.SortedSet

/**
 * Side work is wired through LaunchedEffect blocks. Effects keyed on Unit run once for the life of
 * this composition. Effects keyed on a state value are cancelled and restarted each time that
 * value changes, so their handlers see the latest value.
 */
@OptIn(ExperimentalMaterialNavigationApi::class, ExperimentalAnimationApi::class)
@Composable
fun AppLayout(
    viewModel: MainActivityViewModel,
    navigationCommandRepository: NavigationCommandRepository,
    startAppRatingFlow: () -> Unit,
    openBusinessUpdateActivity: () -> Unit,
    logger: Logger,
    journal: Journal,
) = CozyComponentsTheme {
    val context = LocalContext.current
    val animatedNavHostEngine = rememberAnimatedNavHostEngine(
        rootDefaultAnimations = NavigationAnimations.defaultScreenTransitions,
    )

    val navController: NavHostController = rememberNavController()
    val navigator = navController.toDestinationsNavigator()

    // Started once per composition, so navigation tracking covers the whole lifetime of this nav
    // controller.
    LaunchedEffect(Unit) {
        trackNavigation(navController, logger, journal)
    }

    val bottomSheetNavigator = rememberBottomSheetNavigator(tween(300), true)

    // The bottom-sheet navigator has to be in the provider before DestinationsNavHost below builds
    // the graph, so bottom-sheet destinations can be shown by the ModalBottomSheetLayout that
    // wraps the content.
    navController.navigatorProvider += bottomSheetNavigator

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The drawer state, nav controller and two view-model flows are combined into one state
    // object. Its dialog manager, channel flows and tab destination are read below, and it is
    // injected into every destination of the nav graph.
    val state = rememberSatelliteAppState(
        drawerState,
        navController,
        viewModel.showRemainingMinutesCounter,
        viewModel.channelSelectionState,
    )

    SetupSatelliteSystemBarColors(
        lightSystemBarScrim = Color(230, 255, 255, 255),
        darkSystemBarScrim = Color(128, 27, 27, 27),
    )

    val lifecycleEvent = rememberLifecycleEvent()
    // Keyed on the lifecycle event, so each new event cancels the previous run and reports the new
    // event to the repository.
    LaunchedEffect(lifecycleEvent) {
        notifyActivityResumed(lifecycleEvent, navigationCommandRepository)
    }

    // Runs for the whole composition with the context, state and navigator captured on the first
    // composition.
    LaunchedEffect(Unit) {
        collectNavigationCommands(navigationCommandRepository, logger, context, state, navigator, viewModel)
    }

    val contingent by viewModel.contingent.collectAsStateWithLifecycle()
    val showInboxBadgeIcon by viewModel.showInboxBadgeIcon.collectAsStateWithLifecycle()

    val pendingNotification = viewModel.firstAccountAnniversaryNotification.collectAsStateWithLifecycle()
    val unreadEventCounts by viewModel.unreadEventCounts.collectAsStateWithLifecycle()
    // Keyed on the dismissed flag alone, so the dialog is enqueued once a notification that is not
    // dismissed arrives.
    LaunchedEffect(pendingNotification.value?.dismissed) {
        showFirstAccountAnniversaryDialog(state, pendingNotification)
    }

    val showBusinessUpdateActivity = viewModel.showBusinessUpdateActivity.collectAsState(initial = false)
    // Keyed on both the flag and the callback, so passing a new lambda also re-runs the check. The
    // initial false means nothing opens before the flow first emits.
    LaunchedEffect(showBusinessUpdateActivity.value, openBusinessUpdateActivity) {
        openBusinessUpdateWhenUpgradeShown(openBusinessUpdateActivity, showBusinessUpdateActivity)
    }

    LaunchedEffect(Unit) {
        collectUiCommands(viewModel, logger, state, navigator)
    }

    // Each of the three effects below is keyed on a single field of the rating UI state. A change
    // to one field re-runs only the handler that reacts to it.
    val appRatingDialogViewModel = koinViewModel<AppRatingDialogViewModel>()
    val appRatingUiState = appRatingDialogViewModel.appRatingUiState.collectAsStateWithLifecycle()

    LaunchedEffect(appRatingUiState.value.isVisible) {
        updateAppRatingDialog(state, appRatingUiState)
    }
    LaunchedEffect(appRatingUiState.value.openFeedbackScreen) {
        openFeedbackScreenIfRequested(navigator, appRatingDialogViewModel, appRatingUiState)
    }
    LaunchedEffect(appRatingUiState.value.showPlayStoreAppRating, startAppRatingFlow) {
        startAppRatingFlowIfRequested(startAppRatingFlow, appRatingUiState)
    }

    val showRemainingMinutesContingent by state.showRemainingMinutesContingent.collectAsStateWithLifecycle()
    val channelsState by state.channelsState.collectAsStateWithLifecycle()
    val isChannelSelectDrawerEnabled by state.isChannelSelectDrawerEnabled.collectAsStateWithLifecycle()
    val isBottomBarVisible by state.isBottomBarVisibleState.collectAsStateWithLifecycle()

    // Navigation is skipped when the item maps to no direction, but the click is still tracked.
    val onTabClick: (TabBarItem) -> Unit = {
        navigateToTabBarDestination(navigator, it.toDirection())
        viewModel.trackTabBarClicked(it)
    }

    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        sheetBackgroundColor = Color.Transparent,
        scrimColor = Cozy.color.overlay,
    ) {
        // Flows are collected here and passed down as plain values, so AppLayoutContent stays free
        // of view models.
        AppLayoutContent(
            channel = channelsState.activeChannel,
            unreadEventCounts = unreadEventCounts,
            destination = state.currentTabBarDestination,
            onTabClick = onTabClick,
            showInboxBadgeIcon = showInboxBadgeIcon,
            contingent = contingent,
            showRemainingMinutesContingent = showRemainingMinutesContingent,
            onAccountClick = remainingMinutesClickHandler(viewModel),
            sortedGroupings = channelsState.allGroupings,
            drawerState = drawerState,
            showUpselling = channelsState.showUpselling,
            onChannelSelected = {
                viewModel.setDefaultChannel(it)
                state.closeChannelSelectDrawer()
            },
            onUpsellingClick = showUpsellingClickHandler(viewModel),
            isChannelSelectDrawerEnabledState = isChannelSelectDrawerEnabled,
            onShowLetterVerificationCode = { state.dialogManager.enqueue(AppDialog.LetterVerificationCode, true) },
            onSendLetter = { state.dialogManager.enqueue(AppDialog.SendLetter) },
            isBottomBarVisible = isBottomBarVisible,
        ) { paddingValues ->
            DialogHost(
                dialogManager = state.dialogManager,
                paddingValues = paddingValues,
            )

            // Only the bottom Scaffold padding is applied, so the tab bar and banderole never
            // cover the lowest part of a screen. Registering the state as a dependency lets
            // destinations in the logged-in graph receive it as a parameter.
            DestinationsNavHost(
                navGraph = NavGraphs.loggedInNavGraph,
                modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding()),
                engine = animatedNavHostEngine,
                navController = navController,
                dependenciesContainerBuilder = {
                    dependency(state)
                },
            )
        }
    }
}

/**
 * Holds no state of its own apart from a coroutine scope. Drawer swipe gestures follow
 * isChannelSelectDrawerEnabledState, and when isBottomBarVisible is left out the tab bar is shown.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalLayoutApi::class)
@Composable
private fun AppLayoutContent(
    channel: Channel?,
    unreadEventCounts: ImmutableMap<ChannelId, UnreadEventCount>,
    destination: TabBarDestination?,
    onTabClick: (TabBarItem) -> Unit,
    showInboxBadgeIcon: Boolean,
    contingent: Contingent?,
    showRemainingMinutesContingent: Boolean,
    onAccountClick: () -> Unit,
    sortedGroupings: SortedSet<Grouping>,
    drawerState: DrawerState,
    showUpselling: Boolean,
    onChannelSelected: (Channel) -> Unit,
    onUpsellingClick: () -> Unit,
    isChannelSelectDrawerEnabledState: Boolean,
    onShowLetterVerificationCode: () -> Unit,
    onSendLetter: () -> Unit,
    isBottomBarVisible: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Needed because closing the drawer is a suspend call and the upselling callback is not.
    val scope = rememberCoroutineScope()

    ModalNavigationDrawer(
        drawerContent = {
            ChannelDrawer(
                sortedGroupings,
                unreadEventCounts,
                channel,
                showUpselling,
                onChannelSelect = onChannelSelected,
            ) {
                // The close is launched and not awaited, so onUpsellingClick runs at once while
                // the drawer animates shut.
                scope.launch { drawerState.close() }
                onUpsellingClick()
            }
        },
        drawerState = drawerState,
        gesturesEnabled = isChannelSelectDrawerEnabledState,
    ) {
        Scaffold(
            modifier = Modifier.semantics { testTagsAsResourceId = true },
            bottomBar = {
                Column {
                    // The banderole shows on every destination but the Dialpad, including when
                    // destination is null, and grows or shrinks over 200 ms.
                    AnimatedVisibility(
                        visible = destination != TabBarDestination.Dialpad,
                        enter = expandVertically(animationSpec = tween(200)),
                        exit = shrinkVertically(animationSpec = tween(200)),
                    ) {
                        BanderoleContainer(
                            onLetterVerificationCodeOpen = onShowLetterVerificationCode,
                            onAddressVerificationModalOpen = onSendLetter,
                        )
                    }
                    // The tab bar is hidden while the keyboard is shown
                    if (!WindowInsets.isImeVisible) {
                        // While the keyboard is up, the tab bar leaves composition altogether, so
                        // its visibility animation only plays when isBottomBarVisible changes with
                        // the keyboard hidden.
                        AnimatedVisibility(visible = isBottomBarVisible) {
                            // With no tab destination the TabBar gets a null item, so no tab is
                            // marked as selected.
                            TabBar(destination?.tabBarItem, showInboxBadgeIcon, onTabClick)
                        }
                    }
                }
            },
            floatingActionButton = {
                RemainingMinutesContingentView(
                    contingent = contingent,
                    onAccountClick = onAccountClick,
                    showRemainingMinutesContingent = showRemainingMinutesContingent,
                )
            },
            containerColor = Cozy.color.surface,
        ) { innerPadding ->
            content(innerPadding)
        }
    }
}

/**
 * Builds the CallActivity intent from the same context that starts it.
 */
internal fun navigateToCallActivity(context: Context) = context.startActivity(CallActivity.getIntent(context))

/**
 * The URI string is used as the route itself, so it only works if it matches a route in the graph.
 * Tracking runs before navigation, so a link that then fails is still tracked.
 */
internal fun followDeeplink(
    uri: Uri,
    logger: Logger,
    navigator: DestinationsNavigator,
    trackDeeplinkNavigation: (Uri) -> Unit,
) {
    try {
        trackDeeplinkNavigation(uri)

        logger.d("followDeeplink: starts with scheme ${uri.scheme} and is handled direct via nav controller")
        // An IllegalArgumentException, which navigation throws when no destination matches the
        // route, is logged as a warning and dropped. Any other exception propagates to the caller.
        navigator.navigate(Direction(uri.toString()))
    } catch (e: IllegalArgumentException) {
        logger.w(e, "Failed to navigate to deeplink: $uri")
    }
}

private fun navigateToTabBarDestination(
    navigator: DestinationsNavigator,
    direction: Direction?,
) {
    // Null means the tab item has no direction, and the call does nothing.
    if (direction == null) return

    // Say the user opens a detail screen from the Inbox tab and then taps Dialpad. The stack is
    // popped to the root with Inbox's entries saved. Tapping Inbox again restores the detail
    // screen instead of starting a fresh Inbox.
    navigator.navigate(direction) {
        // Pop up to the root graph to
        // avoid building up a large stack of destinations
        // on the back stack as users select items
        popUpTo(NavGraphs.root.route) {
            saveState = true
        }
        // Avoid multiple copies of the same destination when
        // reselecting the same item
        launchSingleTop = true
        // Restore state when reselecting a previously selected item
        restoreState = true
    }
}
