/*
 * Models navigation requests as values: channel detail and settings screens keyed by channel id,
 * reachability settings, and a custom tab opening a Uri. Because the interface is sealed, a when
 * over it can cover all five cases without an else branch.
 */
package de.priviza.app.satellite.app.settings.channels

import android.net.Uri
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.organisation.model.OrganisationId

sealed interface OrgNavigationAction {
    data class GoToSatelliteChannelDetail(val channelId: ChannelId, val organisationId: OrganisationId) :
        OrgNavigationAction

    data class GoToLegacyChannelSettings(val channelId: ChannelId) :
        OrgNavigationAction

    data object GoToReachabilitySettings : OrgNavigationAction

    data class GoToPrivizaChannelDetail(val channelId: ChannelId) : OrgNavigationAction

    data class ShowCustomTab(val uri: Uri) :
        OrgNavigationAction
}
