/*
 * Registers the account deletion screen as an argument-free destination whose fixed route maps to
 * AccountDeletionScreen, drawn with the settings transition style and given the navigator from the
 * destination scope.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.account.AccountDeletionScreen

object AccountDeletionScreenDestination : DirectionDestination {
    override val baseRoute: String = "account_deletion_screen"

    /**
     * The route equals the base route because no argument segment is appended.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AccountDeletionScreen(destinationsNavigator)
    }
}
