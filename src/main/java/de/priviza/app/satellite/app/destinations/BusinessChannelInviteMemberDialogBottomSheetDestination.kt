/*
 * Declares a bottom-sheet destination for inviting a member to a business channel, carrying two
 * string arguments, channelId and organisationId. invoke serializes both into path segments in the
 * order the route declares them. argsFrom rebuilds NavArgs from either a Bundle or a
 * SavedStateHandle and throws if either value is absent. The content destructures NavArgs and
 * passes both ids and the navigator to BusinessChannelInviteMemberDialogBottomSheet.
 */
package de.priviza.app.satellite.app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.settings.business.edit.BusinessChannelInviteMemberDialogBottomSheet

object BusinessChannelInviteMemberDialogBottomSheetDestination :
    TypedDestination<BusinessChannelInviteMemberDialogBottomSheetDestination.NavArgs> {
    override val baseRoute: String = "business_channel_invite_member_dialog_bottom_sheet"
    /**
     * Both placeholders are required path segments. Their order here must match the concatenation
     * order in invoke, or each id would be bound to the other argument.
     */
    override val route: String = "${baseRoute}/{channelId}/{organisationId}"
    /**
     * DestinationStyleBottomSheet makes this destination appear as a bottom sheet rather than a
     * full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("channelId") {
            type = DestinationsStringNavType
        },
            navArgument("organisationId") {
                type = DestinationsStringNavType
            })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the NavArgs constructor order: channelId first, organisationId
        // second.
        val (channelId, organisationId) = navArgs
        val navigator: DestinationsNavigator = destinationsNavigator
        BusinessChannelInviteMemberDialogBottomSheet(
            navigator = navigator, channelId = channelId, organisationId = organisationId
        )
    }

    /**
     * Example: invoke("c1", "o1") yields business_channel_invite_member_dialog_bottom_sheet/ plus
     * the serialized c1, a slash, then the serialized o1.
     */
    operator fun invoke(channelId: String, organisationId: String): Direction = Direction(
        "$baseRoute/" + DestinationsStringNavType.serializeValue(
            "channelId",
            channelId
        ) + "/" + DestinationsStringNavType.serializeValue("organisationId", organisationId)
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // channelId is checked before organisationId, so when both are missing the exception names
        // channelId.
        val argChannelId = DestinationsStringNavType.safeGet(bundle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        val argOrganisationId = DestinationsStringNavType.safeGet(bundle, "organisationId")
            ?: throw RuntimeException("'organisationId' argument is mandatory, but was not present!")
        return NavArgs(argChannelId, argOrganisationId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Uses the same keys and order as the Bundle variant, so both restore paths produce
        // identical NavArgs.
        val argChannelId = DestinationsStringNavType.get(savedStateHandle, "channelId")
            ?: throw RuntimeException("'channelId' argument is mandatory, but was not present!")
        val argOrganisationId = DestinationsStringNavType.get(savedStateHandle, "organisationId")
            ?: throw RuntimeException("'organisationId' argument is mandatory, but was not present!")
        return NavArgs(argChannelId, argOrganisationId)
    }

    /**
     * Argument order must match the String overload's parameters, which are both String and would
     * not be caught by the compiler if swapped.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.channelId, navArgs.organisationId)

    data class NavArgs(val channelId: String, val organisationId: String)
}
