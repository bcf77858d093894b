/*
 * Registers the explore-app bottom sheet as a destination with no arguments: its route is just its
 * base route, and it shows ExploreAppSheet with the scope's navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.ui.dialog.sheets.ExploreAppSheet

object ExploreAppSheetDestination : DirectionDestination {
    override val baseRoute = "explore_app_sheet"
    override val route = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ExploreAppSheet(destinationsNavigator)
    }

    /**
     * The object is itself the Direction, because a route with no arguments needs nothing filled
     * in.
     */
    operator fun invoke(): Direction = this
}
