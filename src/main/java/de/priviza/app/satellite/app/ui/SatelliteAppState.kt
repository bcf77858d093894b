/*
 * Holds app-wide layout state by deriving, from the navigation back stack, the dialog manager and
 * injected flows, whether the bottom bar, the channel-select drawer and the remaining-minutes
 * counter are shown. rememberSatelliteAppState builds one instance and builds a new one whenever
 * any of its inputs changes. Each derived value is a StateFlow shared in the supplied coroutine
 * scope with a while-subscribed start, so it only updates while something collects it. Opening and
 * closing the drawer also launch in that scope.
 */
package de.priviza.app.satellite.app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.navGraph
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.destinations.ContactsScreenDestination
import de.priviza.app.satellite.app.destinations.InboxOverviewScreenDestination
import de.priviza.app.satellite.app.navigation.TabBarDestination
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.main.ConnectionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The scope defaults to the composition's scope and DialogManager is resolved through Koin; a new
 * state object is created when any keyed argument compares unequal to its previous value.
 */
@Composable
fun rememberSatelliteAppState(
    drawerState: DrawerState,
    navController: NavHostController,
    showRemainingMinutesContingentFlow: Flow<Boolean>,
    connectionsStateFlow: StateFlow<ConnectionsState>,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    dialogManager: DialogManager = koinInject(),
): SatelliteAppState = remember(
    drawerState,
    coroutineScope,
    dialogManager,
    navController,
    showRemainingMinutesContingentFlow,
    connectionsStateFlow,
) {
    SatelliteAppState(
        dialogManager = dialogManager,
        channelsState = connectionsStateFlow,
        showRemainingMinutesContingentFlow = showRemainingMinutesContingentFlow,
        drawerState = drawerState,
        coroutineScope = coroutineScope,
        navController = navController,
    )
}

class SatelliteAppState(
    val dialogManager: DialogManager,
    val channelsState: StateFlow<ConnectionsState>,
    showRemainingMinutesContingentFlow: Flow<Boolean>,
    private val drawerState: DrawerState,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
) {
    // The bottom bar is hidden while the porting nav graph is shown
    private val isBottomBarEnabledInCurrentNavGraph: Flow<Boolean> =
        navController.currentBackStackEntryFlow.map { backStackEntry ->
            backStackEntry.navGraph() != NavGraphs.portingNavGraph
        }

    /**
     * This is the manual flag that hideBottomBar and showBottomBar set; the bar is visible only
     * when it and the nav-graph check are both true.
     */
    private val _isBottomBarVisibleState = MutableStateFlow(true)
    /**
     * Starts as true before both sources have emitted; afterwards hideBottomBar gives false
     * anywhere, and the porting graph gives false even with the flag true.
     */
    val isBottomBarVisibleState: StateFlow<Boolean> = _isBottomBarVisibleState.combine(
        isBottomBarEnabledInCurrentNavGraph
    ) { isVisible, isEnabled ->
        isVisible && isEnabled
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = true
    )

    /**
     * A destination enables the drawer when its style is DestinationStyle.Default, or when it is
     * the inbox overview or contacts screen whatever their style.
     */
    private val isChannelSelectDrawerEnabledOnTheCurrentBackStackEntryFlow =
        navController.currentBackStackEntryFlow
            .map { backStackEntry -> backStackEntry.destination() }
            .map { destination ->
                destination.style == DestinationStyle.Default ||
                    destination == InboxOverviewScreenDestination ||
                    destination == ContactsScreenDestination
            }

    /**
     * Any non-null current dialog disables the drawer, and the false initial value keeps it
     * disabled until both sources have emitted.
     */
    val isChannelSelectDrawerEnabled = combine(
        isChannelSelectDrawerEnabledOnTheCurrentBackStackEntryFlow,
        dialogManager.currentDialog,
    ) { isChannelSelectDrawerEnabledOnTheCurrentBackStackEntry, currentDialog ->
        isChannelSelectDrawerEnabledOnTheCurrentBackStackEntry && currentDialog == null
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = false
    )

    /**
     * Recomputed on every emission of either the external flag or the back stack entry.
     */
    val showRemainingMinutesContingent = combine(
        showRemainingMinutesContingentFlow,
        navController.currentBackStackEntryFlow,
    ) { shouldDisplay, backStackEntry ->
        var localShouldDisplay = shouldDisplay

        // Matches the parent graph of the current destination against each tab's graph route,
        // giving null outside every tab graph.
        val tabBarDestination = TabBarDestination.entries.find {
            it.graph.route == backStackEntry.destination
                .parent?.route
        }

        // return false if in DestinationsWithoutCounter
        if (DestinationsWithoutCounter.entries.any { it.route == backStackEntry.destination.route }) {
            // This route check runs before the tab check, so the Plus booking screen hides the
            // counter even when the incoming flag is true.
            return@combine false
        }

        when (tabBarDestination) {
            TabBarDestination.Dialpad -> {
                // never display contingent on dialpad
                localShouldDisplay = false
            }

            TabBarDestination.Inbox,
            TabBarDestination.Contacts,
            TabBarDestination.Settings,
            null,
            -> {
                // do nothing, keep original shouldDisplay
            }
        }

        // For example, a true flag on the inbox tab gives true, a true flag on the dialpad gives
        // false, and a false flag stays false everywhere.
        localShouldDisplay
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.WhileSubscribedWithDefaultTimeout(),
        initialValue = false
    )

    /**
     * Reads the back stack as Compose state, so callers recompose when the destination changes;
     * the result is null when there is no entry or no tab matches the parent graph.
     */
    val currentTabBarDestination: TabBarDestination?
        @Composable get() {
            val backStackEntry by navController.currentBackStackEntryAsState()
            val navGraph = backStackEntry?.destination?.parent
            return TabBarDestination.entries.find {
                it.graph.route == navGraph?.route
            }
        }

    /**
     * Only the manual flag changes here, so the porting-graph check can still keep the bar hidden
     * after showBottomBar.
     */
    fun hideBottomBar() {
        _isBottomBarVisibleState.value = false
    }

    fun showBottomBar() {
        _isBottomBarVisibleState.value = true
    }

    /**
     * Returns the launched Job; the drawer call suspends while the drawer animates, so it runs in
     * the state's own scope.
     */
    fun openChannelSelectDrawer() = coroutineScope.launch {
        drawerState.open()
    }

    fun closeChannelSelectDrawer() = coroutineScope.launch {
        drawerState.close()
    }
}
