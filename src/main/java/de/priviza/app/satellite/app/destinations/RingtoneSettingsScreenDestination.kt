/*
 * Declares the ringtone settings screen as a destination without arguments, using the settings
 * transition and one deep link, and renders RingtoneSettingsScreen with the navigator.
 */
package de.priviza.app.satellite.app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.settings.telephony.ringtone.RingtoneSettingsScreen

object RingtoneSettingsScreenDestination : DirectionDestination {

    override val baseRoute: String = "ringtone_settings_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    /**
     * A getter, so each read builds a new deep-link list; the pattern has no placeholders, so the
     * link carries no arguments.
     */
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                uriPattern = "https://open.app.example/settings-telephony-ringtone"
            },
        )

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RingtoneSettingsScreen(
            destinationsNavigator,
        )
    }
}
