package de.priviza.app.satellite.app.destinations

import ak.c_2
import de.priviza.app.satellite.app.inbox.overview.ConfirmConversationDeletionBottomSheetResult
import de.priviza.app.satellite.app.inbox.overview.InboxOverviewScreen
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.ui.SatelliteAppState
import h8.f1_2
import h8.k1_2
import yj.g_2
import zj.b_2
import androidx.compose.runtime.Composable

object InboxOverviewScreenDestination : DirectionDestination {
    override val baseRoute: String = "inbox"

    override val route: String = baseRoute

    override val style: c_2 = NavigationAnimations.InboxTransitionAnimations

    @Composable
    override fun b_2<Unit>.Content() {
        val dependencies = e()
        val navigator = f()
        // Both classes must match what ConfirmConversationDeletionBottomSheetDestination hands
        // back, or its result will not reach this recipient.
        val recipient = g_2.d(
            a(),
            ConfirmConversationDeletionBottomSheetDestination::class.java,
            ConfirmConversationDeletionBottomSheetResult::class.java
        )
        // app state taken from the destination's dependencies
        val appState = (dependencies as xj.c_2).h(SatelliteAppState::class, false) as SatelliteAppState
        InboxOverviewScreen(
            navigator,
            recipient,
            appState
        )
    }

    override val deepLinks: List<f1_2>
        get() = listOf(
            k1_2.a { deepLink ->
                deepLink.d("https://open.app.example/$baseRoute")
            },
            k1_2.a { deepLink ->
                deepLink.d("satellite://$baseRoute")
            }
        )
}
