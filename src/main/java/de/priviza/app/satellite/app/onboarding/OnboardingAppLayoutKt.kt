package de.priviza.app.satellite.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import animation.tween
import bottomsheet.ModalBottomSheetLayout
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.destinations.SendLogsBottomSheetDestination
import de.priviza.app.satellite.app.ui.dialog.handling.rememberBottomSheetNavigator
import de.priviza.app.satellite.app.ui.helper.WithShakeDetection
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import graphics.Colors
import lifecyclecompose.LocalLifecycleOwner
import navcompose.rememberNavController
import navengine.rememberNavHostEngine
import navhost.DestinationsNavHost
import navutils.toDestinationsNavigator
import semantics.semantics
import semantics.testTagsAsResourceId
import shapes.RoundedCornerShape
import theming.isSystemInDarkTheme
import units.DensityUnits

@Composable
fun OnboardingAppLayout(modifier: Modifier = Modifier) {
    CozyComponentsTheme(isSystemInDarkTheme()) {
        val engine = rememberNavHostEngine()
        val bottomSheetNavigator = rememberBottomSheetNavigator(tween(300), true)
        // Built with the bottom-sheet navigator so sheet destinations, such as the send-logs
        // sheet, open in the layout below.
        val navController = rememberNavController(bottomSheetNavigator)
        val owner = LocalLifecycleOwner.current
        // Keyed on navController, so the same action survives recomposition and is rebuilt only
        // when the controller changes.
        val onshakeAction: () -> Unit = remember(navController) {
            {
                navController.toDestinationsNavigator().navigate(SendLogsBottomSheetDestination)
            }
        }

        // Shaking the device opens the send-logs bottom sheet
        owner.WithShakeDetection(action = onshakeAction)

        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            shape = RoundedCornerShape(DensityUnits(32f), DensityUnits(32f)),
            sheetBackgroundColor = Colors.Transparent,
            scrimColor = Cozy.color.overlay,
        ) {
            // Exposes test tags as resource IDs for UI tests of everything inside the nav host.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(Cozy.color.surface)
                    .semantics { testTagsAsResourceId = true }
            ) {
                // Box draws children in order, so this background stays beneath the nav host
                // content.
                SmoothWobbleBackground()
                DestinationsNavHost(
                    navGraph = NavGraphs.onboardingNavGraph,
                    startRoute = NavGraphs.onboardingNavGraph.startRoute,
                    engine = engine,
                    navController = navController,
                )
            }
        }
    }
}
