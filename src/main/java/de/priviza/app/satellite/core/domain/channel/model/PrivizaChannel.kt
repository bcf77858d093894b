/*
 * Describes one channel through read-only properties that implement Channel: its id, type, name
 * with an optional override, avatar, owner, members keyed by id, channel numbers and the caller
 * numbers it can dial out with.
 */
package de.priviza.app.satellite.core.domain.channel.model

import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import text.ChannelNameOverride

/**
 * As a data class, equality compares every property, so two instances with the same id but
 * different members or numbers are not equal.
 */
data class PrivizaChannel(
    override val id: ChannelId,
    override val type: PrivizaChannelType,
    override val name: String,
    override val nameOverride: ChannelNameOverride? = null,
    override val avatar: Avatar,
    override val ownerDisplayName: String,
    override val members: Map<out MemberId, Member> = emptyMap(),
    override val channelNumbers: List<ChannelPhoneNumber>,
    override val outgoingNumbers: Set<CallerId.PhoneNumber>,
    override val canNavigate: Boolean = true,
) : Channel
