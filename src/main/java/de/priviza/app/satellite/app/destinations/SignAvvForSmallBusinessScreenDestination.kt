/*
 * Declares the destination for signing the Avv as a small business, carrying a SmallBusinessInfo
 * value as one route segment named navArgs. invoke writes the value with smallBusinessInfoNavType
 * after the base route and a slash. The route's {navArgs} placeholder lets the library hand that
 * segment back to the same nav type. argsFrom rebuilds NavArgs from a Bundle or a
 * SavedStateHandle, and Content destructures it to give the info and the navigator to the screen.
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
import de.priviza.app.satellite.app.navtype.smallBusinessInfoNavType
import de.priviza.app.satellite.app.settings.aiFeatures.signAvv.SignAvvForSmallBusinessScreen
import de.priviza.app.satellite.core.domain.ai.model.SmallBusinessInfo

object SignAvvForSmallBusinessScreenDestination :
    TypedDestination<SignAvvForSmallBusinessScreenDestination.NavArgs> {

    override val baseRoute = "sign_avv_for_small_business_screen"

    /**
     * The placeholder name must match the navArgument name and the keys used in argsFrom.
     */
    override val route = "$baseRoute/{navArgs}"

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = smallBusinessInfoNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (smallBusinessInfo) = navArgs
        SignAvvForSmallBusinessScreen(smallBusinessInfo, destinationsNavigator)
    }

    /**
     * Serializing through the same nav type that parses the argument keeps the written and the
     * read forms consistent.
     */
    operator fun invoke(navArgs: SmallBusinessInfo): Direction =
        Direction(baseRoute + "/" + smallBusinessInfoNavType.serializeValue(navArgs))

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * Throws a RuntimeException when the value is absent, because NavArgs holds a non-null
     * SmallBusinessInfo and no default exists.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val info = smallBusinessInfoNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(info)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val info = smallBusinessInfoNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(info)
    }

    data class NavArgs(val navArgs: SmallBusinessInfo)
}
