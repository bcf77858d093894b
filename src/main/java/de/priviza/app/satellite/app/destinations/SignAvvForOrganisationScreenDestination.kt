package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.signAvvForOrganisationArgsNavType
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationArgs
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationScreen
import navigation.NamedNavArgument
import navigation.navArgument
import scope.DestinationScope
import spec.NavRoute
import spec.ScreenTransition
import spec.navRouteOf

object SignAvvForOrganisationScreenDestination :
    TypedDestination<SignAvvForOrganisationScreenDestination.NavArgs> {

    override val baseRoute = "sign_avv_for_organisation_screen"

    /**
     * The "navArgs" placeholder must match the argument name below and the key read in argsFrom,
     * or the value is never found.
     */
    override val route = "$baseRoute/{navArgs}"

    override val style: ScreenTransition = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = signAvvForOrganisationArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (organisationArgs) = navArgs
        SignAvvForOrganisationScreen(organisationArgs, navigator)
    }

    /**
     * Builds the route by serializing the args into the one path segment. It must use the same nav
     * type declared in arguments so argsFrom can read it back.
     */
    operator fun invoke(navArgs: SignAvvForOrganisationArgs): NavRoute =
        navRouteOf(baseRoute + "/" + signAvvForOrganisationArgsNavType.serializeValue(navArgs))

    /**
     * Throws when the bundle is null or holds no "navArgs" entry, because the screen cannot be
     * shown without it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val args = signAvvForOrganisationArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    data class NavArgs(val navArgs: SignAvvForOrganisationArgs)
}
