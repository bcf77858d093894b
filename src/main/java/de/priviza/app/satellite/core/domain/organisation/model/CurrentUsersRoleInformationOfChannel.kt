/*
 * Serializable record that pairs a channel id with the list of roles the current user holds in
 * that channel.
 */
package de.priviza.app.satellite.core.domain.organisation.model

import androidx.annotation.Keep
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CurrentUsersRoleInformationOfChannel(
  val channelId: ChannelId,
  val rolesTheCurrentUserHasInChannel: List<OrganisationRole>,
)
