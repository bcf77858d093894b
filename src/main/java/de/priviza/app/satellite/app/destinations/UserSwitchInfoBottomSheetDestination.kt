/*
 * Declares the navigation destination for the user-switch info bottom sheet, which carries a
 * mandatory user tier and two optional strings. The invoke operators turn these arguments into a
 * concrete route string. The arguments list tells the navigation library how to parse that route
 * back. The two argsFrom overloads read the parsed values from a Bundle or a SavedStateHandle into
 * NavArgs, which Content destructures and hands to the composable sheet.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.navtype.userTierEnumNavType
import de.priviza.app.satellite.app.onboarding.userSwitch.UserSwitchInfoBottomSheet
import de.priviza.app.satellite.core.domain.onboarding.model.UserTier

object UserSwitchInfoBottomSheetDestination :
    TypedDestination<UserSwitchInfoBottomSheetDestination.NavArgs> {

    override val baseRoute: String = "user_switch_info_bottom_sheet"

    /**
     * Tier is a path segment and so must be present; the other two are query parameters, which is
     * what lets them be declared nullable in arguments below.
     */
    override val route: String =
        "$baseRoute/{tier}?flatratePricing={flatratePricing}&availableCountries={availableCountries}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the declaration order of NavArgs, so reordering its properties
        // would silently swap the two strings passed on the next line.
        val (tier, flatratePricing, availableCountries) = navArgs
        UserSwitchInfoBottomSheet(tier, availableTiersAsString = availableCountries, flatratePlusPrice = flatratePricing)
    }

    /**
     * Both overloads throw a RuntimeException when tier is missing, while the two strings may come
     * back null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            tier = userTierEnumNavType.safeGet(bundle, "tier")
                ?: throw RuntimeException("'tier' argument is mandatory, but was not present!"),
            flatratePricing = DestinationsStringNavType.safeGet(bundle, "flatratePricing"),
            availableCountries = DestinationsStringNavType.safeGet(bundle, "availableCountries")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            tier = userTierEnumNavType.get(savedStateHandle, "tier")
                ?: throw RuntimeException("'tier' argument is mandatory, but was not present!"),
            flatratePricing = DestinationsStringNavType.get(savedStateHandle, "flatratePricing"),
            availableCountries = DestinationsStringNavType.get(savedStateHandle, "availableCountries")
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(tier, flatratePricing, availableCountries)
    }

    /**
     * Builds the path and query in the same layout as route, so the arguments declared below can
     * parse it back into the same NavArgs.
     */
    operator fun invoke(tier: UserTier, flatratePricing: String?, availableCountries: String?): Direction =
        Direction(
            "$baseRoute/${userTierEnumNavType.serializeValue(tier)}" +
                    "?flatratePricing=${DestinationsStringNavType.serializeValue("flatratePricing", flatratePricing)}" +
                    "&availableCountries=${DestinationsStringNavType.serializeValue("availableCountries", availableCountries)}"
        )

    /**
     * This is a getter, so a fresh list is built on each access.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("tier") {
                type = userTierEnumNavType
            },
            navArgument("flatratePricing") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("availableCountries") {
                type = DestinationsStringNavType
                nullable = true
            }
        )

    data class NavArgs(
        val tier: UserTier,
        val flatratePricing: String?,
        val availableCountries: String?
    )
}
