package de.priviza.app.satellite.core.implementation.priviza.repository

import de.priviza.app.satellite.core.domain.channel.model.Member
import de.priviza.app.satellite.core.domain.channel.model.MemberId
import de.priviza.app.satellite.core.domain.channel.model.toMemberId
import de.priviza.app.satellite.core.domain.user.model.WebUserId
import de.priviza.app.satellite.core.firebase.priviza.firestore.channel.model.PrivizaChannelMember

/**
 * Every member is an active member without admin rights. If two keys convert to the same
 * MemberId, toMap keeps the last one.
 */
internal fun Map<WebUserId, PrivizaChannelMember>.toDomain(): Map<MemberId.WebUserMemberId, Member> =
    map { member ->
        member.key.toMemberId() to Member(
            id = member.key.toMemberId(),
            displayName = member.value.displayName(),
            admin = false,
            active = true,
        )
    }.toMap()
