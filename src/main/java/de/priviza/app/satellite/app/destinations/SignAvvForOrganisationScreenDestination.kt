/*
 * Declares the destination for signing the Avv on behalf of an organisation, carrying a whole
 * SignAvvForOrganisationArgs value as one route segment named navArgs. invoke serializes that
 * value with signAvvForOrganisationArgsNavType and appends it to the base route. The same nav type
 * restores the value when the {navArgs} placeholder is matched. argsFrom rebuilds NavArgs from a
 * Bundle or a SavedStateHandle, and Content unwraps it to pass to the screen along with the
 * navigator.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navigation.NavigationAnimations
import de.priviza.app.satellite.app.navtype.signAvvForOrganisationArgsNavType
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationArgs
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForOrganisationScreen

object SignAvvForOrganisationScreenDestination :
    TypedDestination<SignAvvForOrganisationScreenDestination.NavArgs> {

    override val baseRoute = "sign_avv_for_organisation_screen"

    /**
     * The placeholder, the navArgument name and the keys read in both argsFrom overloads are all
     * the string navArgs and must stay equal.
     */
    override val route = "$baseRoute/{navArgs}"

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = signAvvForOrganisationArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (organisationArgs) = navArgs
        SignAvvForOrganisationScreen(organisationArgs, destinationsNavigator)
    }

    operator fun invoke(navArgs: SignAvvForOrganisationArgs): Direction =
        Direction(baseRoute + "/" + signAvvForOrganisationArgsNavType.serializeValue(navArgs))

    /**
     * Unwraps the holder, so both invoke overloads build the same route text for the same
     * arguments.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing value throws rather than falling back, since NavArgs needs a non-null
        // SignAvvForOrganisationArgs.
        val args = signAvvForOrganisationArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val args = signAvvForOrganisationArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    data class NavArgs(val navArgs: SignAvvForOrganisationArgs)
}
