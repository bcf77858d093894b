package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.smallBusinessInfoNavType
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForSmallBusinessScreen
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo
import navigation.NamedNavArgument
import navigation.navArgument
import scope.DestinationScope
import spec.NavRoute
import spec.ScreenTransition
import spec.navRouteOf

object SignAvvForSmallBusinessScreenDestination :
    TypedDestination<SignAvvForSmallBusinessScreenDestination.NavArgs> {

    override val baseRoute = "sign_avv_for_small_business_screen"

    /**
     * The "navArgs" placeholder, the argument name and the key in argsFrom must all stay the same
     * string.
     */
    override val route = "$baseRoute/{navArgs}"

    override val style: ScreenTransition = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = smallBusinessInfoNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (smallBusinessInfo) = navArgs
        SignAvvForSmallBusinessScreen(smallBusinessInfo, navigator)
    }

    /**
     * Serializes the info with the same nav type the argument declares, so the value put into the
     * path is the one argsFrom reads back.
     */
    operator fun invoke(navArgs: SmallBusinessInfo): NavRoute =
        navRouteOf(baseRoute + "/" + smallBusinessInfoNavType.serializeValue(navArgs))

    /**
     * A null bundle or a missing entry throws rather than showing the screen without its info.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val info = smallBusinessInfoNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(info)
    }

    data class NavArgs(val navArgs: SmallBusinessInfo)
}
