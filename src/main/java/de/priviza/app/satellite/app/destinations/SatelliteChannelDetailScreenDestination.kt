/*
 * Declares a settings destination that needs a channel id and an organisation id. Callers build a
 * Direction by serializing both values into route path segments through their custom nav types. On
 * arrival, argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle with the same types.
 * Content then destructures them and passes the raw ids to the detail screen.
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
import de.priviza.app.satellite.app.navtype.channelIdNavType
import de.priviza.app.satellite.app.navtype.organisationIdNavType
import de.priviza.app.satellite.app.settings.channels.SatelliteChannelDetailScreen
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

object SatelliteChannelDetailScreenDestination : TypedDestination<SatelliteChannelDetailScreenDestination.NavArgs> {

    override val baseRoute: String = "satellite_channel_detail_screen"

    /**
     * The placeholder names must match the navArgument keys and the keys read in argsFrom, or the
     * values will not be found.
     */
    override val route: String = "$baseRoute/{channelId}/{organisationId}"

    operator fun invoke(
        channelId: ChannelId,
        organisationId: OrganisationId,
    ): Direction = Direction(
        "$baseRoute/${channelIdNavType.serializeValue(channelId)}/${organisationIdNavType.serializeValue(organisationId)}",
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId, navArgs.organisationId)

    override fun argsFrom(
        bundle: Bundle?,
    ) = NavArgs(
        channelIdNavType.safeGet(bundle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
        organisationIdNavType.safeGet(bundle, "organisationId") ?: throw RuntimeException("'organisationId' argument is mandatory, but was not present!"),
    )

    /**
     * Follows the same keys and the same throw-on-missing rule as the Bundle variant.
     */
    override fun argsFrom(
        savedStateHandle: SavedStateHandle,
    ) = NavArgs(
        channelIdNavType.get(savedStateHandle, "channelId") ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!"),
        organisationIdNavType.get(savedStateHandle, "organisationId") ?: throw RuntimeException("'organisationId' argument is mandatory, but was not present!"),
    )

    override val style: DestinationStyle = NavigationAnimations.SettingsTransitions

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("channelId") {
                type = channelIdNavType
            },
            navArgument("organisationId") {
                type = organisationIdNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the NavArgs constructor order, channelId then organisationId.
        val (channelId, organisationId) = navArgs

        SatelliteChannelDetailScreen(
            destinationsNavigator,
            channelId.id,
            organisationId.id,
        )
    }

    data class NavArgs(
        val channelId: ChannelId,
        val organisationId: OrganisationId,
    )
}
