/*
 * Lays out the onboarding screens inside the app theme, which follows the system dark-mode
 * setting. One nav controller, built on a bottom-sheet navigator, drives both the
 * DestinationsNavHost for the onboarding graph and the surrounding ModalBottomSheetLayout, so
 * sheet destinations appear as modal sheets. A shake listener tied to the current lifecycle owner
 * sends that same controller to the send-logs sheet. Inside the sheet layout, a Box stacks the
 * animated background, the nav host and a Koin-provided dialog host, in that order.
 */
package de.priviza.app.satellite.app.onboarding

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.utils.toDestinationsNavigator
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.destinations.SendLogsBottomSheetDestination
import de.priviza.app.satellite.app.ui.dialog.handling.DialogHost
import de.priviza.app.satellite.app.ui.dialog.handling.rememberBottomSheetNavigator
import de.priviza.app.satellite.app.ui.helper.WithShakeDetection
import de.priviza.app.satellite.core.ui.components.background.SmoothWobbleBackground
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import org.koin.compose.koinInject

@OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun OnboardingAppLayout(modifier: Modifier = Modifier) {
    CozyComponentsTheme(isSystemInDarkTheme()) {
        // The animated engine, since the onboarding graph holds bottom-sheet destinations.
        val engine = rememberAnimatedNavHostEngine()
        val bottomSheetNavigator = rememberBottomSheetNavigator(tween(300), true)
        // The bottom-sheet navigator is passed in here so that sheet destinations in the graph are
        // shown by ModalBottomSheetLayout below.
        val navController = rememberNavController(bottomSheetNavigator)
        val owner = LocalLifecycleOwner.current
        // Keyed on navController, so the lambda is rebuilt only when the controller changes, not
        // on every recomposition.
        val onshakeAction: () -> Unit = remember(navController) {
            {
                navController.toDestinationsNavigator().navigate(SendLogsBottomSheetDestination)
            }
        }

        // Shaking the device opens the send-logs bottom sheet
        owner.WithShakeDetection(onDetectShake = onshakeAction)

        // Wrapping the whole Box lets an open sheet and its scrim cover the background, the nav
        // host and the dialogs. The sheet's own background is transparent, so the sheet content
        // draws its own surface.
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            sheetBackgroundColor = Color.Transparent,
            scrimColor = Cozy.color.overlay,
        ) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(Cozy.color.surface)
                    .semantics { testTagsAsResourceId = true }
            ) {
                // Box draws its children in order, so this background sits behind the nav host and
                // the dialog host sits on top of both.
                SmoothWobbleBackground()
                DestinationsNavHost(
                    navGraph = NavGraphs.onboardingNavGraph,
                    startRoute = NavGraphs.onboardingNavGraph.startRoute,
                    engine = engine,
                    navController = navController,
                )
                // The dialog manager comes from Koin. The empty padding places dialogs with no
                // insets.
                DialogHost(dialogManager = koinInject(), paddingValues = PaddingValues())
            }
        }
    }
}
