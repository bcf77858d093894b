/*
 * Registers the account screen as an argument-free destination that opens from its route or from
 * an https deep link. It also sets up a recipient for the Boolean result that the plus booking
 * destination sends back.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.account.AccountScreen

object AccountScreenDestination : DirectionDestination {
    override val baseRoute: String = "account_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The recipient is obtained inside this composable so AccountScreen can react when
        // PlusBookingScreenDestination returns its Boolean to this back stack entry.
        val plusBookingResult = resultRecipient<PlusBookingScreenDestination, Boolean>()
        AccountScreen(destinationsNavigator, plusBookingResult)
    }

    /**
     * The getter builds a new list on each access, and the pattern has no placeholders, so only
     * that exact URI matches.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { uriPattern = "https://open.app.example/settings-account" },
        )
}
