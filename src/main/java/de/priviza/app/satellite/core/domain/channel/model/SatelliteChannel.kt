/*
 * Holds a satellite channel's id, type, names, members and phone numbers as an immutable Channel
 * value. Two properties are computed from these values rather than passed in.
 */
package de.priviza.app.satellite.core.domain.channel.model

import text.ChannelNameOverride
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.text.other.Initials

data class SatelliteChannel(
    override val id: ChannelId,
    override val type: SatelliteChannelType,
    override val name: String,
    override val nameOverride: ChannelNameOverride? = null,
    override val ownerDisplayName: String,
    override val members: Map<out MemberId, Member> = mapOf(),
    override val channelNumbers: List<ChannelPhoneNumber>,
    override val outgoingNumbers: Set<CallerId.PhoneNumber>,
) : Channel {
    /**
     * Only business-single channels cannot be navigated; every other type can, including free and
     * test.
     */
    override val canNavigate = type != SatelliteChannelType.BUSINESS_SINGLE
    /**
     * The initials come from the base name, never from nameOverride.
     */
    override val avatar: Avatar.InitialsAvatar = Avatar.InitialsAvatar(Initials.from(name))
}
