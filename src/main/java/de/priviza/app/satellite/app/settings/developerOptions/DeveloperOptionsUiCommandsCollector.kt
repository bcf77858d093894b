/*
 * Turns each UI command from the developer options screen into navigation, opening the carousel
 * bottom sheet for the id that the command carries.
 */
package de.priviza.app.satellite.app.settings.developerOptions

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.popUpTo
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.app.destinations.CarouselBottomSheetDestination
import kotlinx.coroutines.flow.FlowCollector

internal class DeveloperOptionsUiCommandsCollector(
    private val navigator: DestinationsNavigator,
) : FlowCollector<DeveloperOptionsUiCommands> {
    override suspend fun emit(value: DeveloperOptionsUiCommands) {
        when (value) {
            is DeveloperOptionsUiCommands.NavigateToCarousel -> navigator.navigate(
                direction = CarouselBottomSheetDestination(
                    id = value.id,
                ),
            ) {
                // Clears the back stack down to the inbox graph's start route but keeps that
                // route, so closing the sheet returns to the inbox start.
                popUpTo(NavGraphs.inboxNavGraph.startRoute.route)
                // Skips adding a second copy when the same destination is already on top.
                launchSingleTop = true
            }
        }
    }
}
