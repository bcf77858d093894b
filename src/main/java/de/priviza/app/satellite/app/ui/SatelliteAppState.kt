package de.priviza.app.satellite.app.ui

import b1.j0_2
import de.priviza.app.satellite.app.ui.dialog.handling.DialogManager
import de.priviza.app.satellite.main.ConnectionsState
import h8.y1_2
import ru.m0_2
import uu.g_2
import uu.q0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import org.koin.compose.koinInject

/**
 * Any change to one of the six keys builds a new SatelliteAppState; otherwise recomposition keeps
 * the same instance. By default the scope belongs to this composition and the dialog manager comes
 * from Koin.
 */
@Composable
fun rememberSatelliteAppState(
    drawerState: j0_2,
    navController: y1_2,
    showRemainingMinutesContingentFlow: g_2<Boolean>,
    connectionsStateFlow: q0_2<ConnectionsState>,
    coroutineScope: m0_2 = rememberCoroutineScope(),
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
        connectionsStateFlow = connectionsStateFlow,
        showRemainingMinutesContingentFlow = showRemainingMinutesContingentFlow,
        drawerState = drawerState,
        coroutineScope = coroutineScope,
        navController = navController,
    )
}
