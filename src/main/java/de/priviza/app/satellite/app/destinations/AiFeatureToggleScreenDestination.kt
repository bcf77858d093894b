/*
 * Registers the AI feature toggle screen as a destination that carries one AiFeatureToggleArgs
 * value in its route. The invoke operators serialize that value with aiFeatureToggleArgsNavType
 * into the route's single path segment. The argsFrom overloads read it back from a Bundle or a
 * SavedStateHandle through the same nav type, and Content then passes it to the screen. Both
 * readers throw when the argument is absent.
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
import de.priviza.app.satellite.app.navtype.aiFeatureToggleArgsNavType
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleArgs
import de.priviza.app.satellite.app.settings.aiFeatures.featureToggle.AiFeatureToggleScreen

object AiFeatureToggleScreenDestination : TypedDestination<AiFeatureToggleScreenDestination.NavArgs> {
    override val baseRoute: String = "ai_feature_toggle_screen"

    /**
     * The {navArgs} placeholder must match the name declared in arguments and the key read by both
     * argsFrom overloads, or the value would not be found.
     */
    override val route: String = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") { type = aiFeatureToggleArgsNavType },
        )

    /**
     * A missing value throws a RuntimeException instead of falling back to a default, so the
     * screen cannot open without its arguments.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        navArgs = aiFeatureToggleArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        navArgs = aiFeatureToggleArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
    )

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // component1 on the data class yields its only property, the AiFeatureToggleArgs value.
        AiFeatureToggleScreen(navArgs.component1(), destinationsNavigator)
    }

    /** Builds the direction to this screen with the arguments serialized into the route. */
    operator fun invoke(navArgs: AiFeatureToggleArgs): Direction =
        Direction("$baseRoute/${aiFeatureToggleArgsNavType.serializeValue(navArgs)}")

    /**
     * Delegates to the operator above so that both entry points build the route the same way.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * Wraps the single argument so it fits the typed destination contract.
     */
    data class NavArgs(val navArgs: AiFeatureToggleArgs)
}
